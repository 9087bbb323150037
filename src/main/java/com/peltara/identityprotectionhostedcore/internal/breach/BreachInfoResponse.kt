package com.peltara.identityprotectionhostedcore.internal.breach

import com.google.gson.annotations.SerializedName
import app.strings.H_2

/**
 * Top level class for a Breach Details data
 */
internal data class BreachInfoResponse(
    /**
     * GUID is a unique identifier of the breach
     */
    @field:SerializedName("guid")
    private val information: String = H_2.d(1276790385),

    /**
     * Title of the breach
     */
    @field:SerializedName("title")
    private val title: String? = H_2.d(1276790385),

    /**
     * Description of the breach
     */
    @field:SerializedName("description")
    private val description: String? = H_2.d(1276790385),

    /**
     * Site of the breach
     */
    @field:SerializedName("site")
    private val site: String? = H_2.d(1276790385),

    /**
     * Description of the site of the breach
     */
    @field:SerializedName("siteDescription")
    private val siteDescription: String? = H_2.d(1276790385),

    /**
     * Type of the breach
     */
    @field:SerializedName("typeOfBreach")
    private val typeOfBreach: String? = H_2.d(1276790385),

    /**
     * The number of records exposed in this breach.
     */
    @field:SerializedName("recordCount")
    private val recordCount: Long? = 0L,

    /**
     * Date of the breach alert
     */
    @field:SerializedName("breachAlertDate")
    private val breachAlertDate: String? = H_2.d(1276790385),

    /**
     * Date when breach occurred
     */
    @field:SerializedName("breachDate")
    private val breachDate: String? = H_2.d(1276790385),

    /**
     * Severity of the breach
     */
    @field:SerializedName("severity")
    private val severity: Int? = 0,

    /**
     * Number of user information exposed per user information type
     */
    @field:SerializedName("breachedAssetCounts")
    private val breachedAssetCounts: Map<String, Long>? = emptyMap(),

    /**
     * Details of user data that was exposed in alert
     */
    @field:SerializedName("breachedProfileData")
    private val breachedProfileData: List<AlertInfo>? = emptyList(),

    /**
     * Details of what user data was accessed in the breach
     */
    @field:SerializedName("breachedUserAssets")
    private val breachedUserAssets: List<String>? = emptyList(),

    /**
     * Date on which the breach was acquired
     */
    @field:SerializedName("acquisitionDate")
    private val acquisitionDate: String? = H_2.d(1276790385),

    /**
     * The version of the breach
     */
    @field:SerializedName("breachVersion")
    private val breachVersion: Long? = 0L
) {

    /**
     * A default applies only when an argument is left out. An explicit null keeps the field null,
     * so each getter substitutes its own fallback and never returns null.
     */
    internal fun getAcquisitionDate(): String = acquisitionDate ?: H_2.d(1075368149)
    internal fun getBreachAlertDate(): String = breachAlertDate ?: H_2.d(270282805)
    /**
     * Missing collections come back empty, so callers can iterate without null checks.
     */
    internal fun getBreachedAssetCounts(): Map<String, Long> = breachedAssetCounts ?: emptyMap()
    internal fun getBreachDate(): String = breachDate ?: H_2.d(279504246)
    /**
     * A missing version reads as 0, the same as the constructor default.
     */
    internal fun getBreachVersion(): Long = breachVersion ?: 0
    internal fun getBreachedProfileData(): List<AlertInfo> = breachedProfileData ?: emptyList()
    internal fun getBreachedUserAssets(): List<String> = breachedUserAssets ?: emptyList()
    internal fun getDescription(): String = description ?: H_2.d(1885642910)
    /**
     * The guid is kept in the property named information. It is non-null, so no fallback is
     * needed.
     */
    internal fun getGuid(): String = information
    internal fun getRecordCount(): Long = recordCount ?: 0L
    internal fun getSeverity(): Int = severity ?: 0
    internal fun getSite(): String = site ?: H_2.d(85232433)
    internal fun getSiteDescription(): String = siteDescription ?: H_2.d(212702916)
    internal fun getTitle(): String = title ?: H_2.d(800836542)
    internal fun getTypeOfBreach(): String = typeOfBreach ?: H_2.d(2108926832)
}
