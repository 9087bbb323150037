/*
 * A resolver that never reports a URL as blacklisted and maps every category id to
 * URLCategory.DEFAULT_ID.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.safebrowsingcore.BlacklistedURLCategory
import com.peltara.safebrowsingcore.URLCategoriesResolver
import com.peltara.safebrowsingcore.URLCategory

internal class DefaultUrlCategoriesResolver : URLCategoriesResolver {

    /**
     * Returns null for every input, including a null URL.
     */
    override fun getBlacklistedUrlCategory(full_url: String?): BlacklistedURLCategory? {
        return null
    }

    override fun getUrlCategory(id: Long): URLCategory {
        return URLCategory.DEFAULT_ID
    }
}
