package com.peltara.safebrowsingcore

/**
 * What the PCP service answered for one url: its category ids, the url it applies to, whether the
 * answer also holds for subdomains, and the url's reputation.
 */
data class CategoryResult(
    val categories: List<Long>,
    val url: String,
    val cascading: Boolean,
    val reputation: Double
)
