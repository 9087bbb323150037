/*
 * Marks where a URL sent for categorization came from.
 */
package com.peltara.safebrowsingcore

enum class CategorizationSourceType (val value: Int) {
    PCP_INTERCEPT(0),
    QR_CODE(1),
    URL_INSPECTOR(2)
}
