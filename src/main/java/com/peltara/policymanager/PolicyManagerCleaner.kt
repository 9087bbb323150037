/*
 * Clears stored policy state for a context by building a PolicyUpdateHelper and a PolicyDownloader
 * and wiping the preferences of each, helper first.
 */
package com.peltara.policymanager

import android.content.Context
import com.peltara.policymanager.internal.PolicyDownloader
import com.peltara.policymanager.internal.PolicyUpdateHelper

class PolicyManagerCleaner(
    private val context: Context
) {
    fun clean() {
        val helper = PolicyUpdateHelper(context)
        val downloader = PolicyDownloader(context)

        helper.clearPreference()
        downloader.clearPreferences()
    }
}
