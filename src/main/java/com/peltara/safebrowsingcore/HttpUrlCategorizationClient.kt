package com.peltara.safebrowsingcore

import com.peltara.pcp.UrlCategorizationResponse

/**
 *  This interface is used to categorize a URL based on it's reputation via DoRA
 */

interface HttpUrlCategorizationClient {

    /**
     * Callers from QR codes or the URL inspector must pass their source; omitting it reports
     * PCP_INTERCEPT.
     */
    fun categorizeUrlViaDoRA(
        url: String,
        categorizationSourceType: CategorizationSourceType = CategorizationSourceType.PCP_INTERCEPT
    ): UrlCategorizationResponse

    fun reset()
}
