/*
 * Holds the details of one breach alert and builds them either directly or from a
 * BreachInfoResponse plus a status. The internal constructor copies each scalar field from the
 * response getters. It takes breachAlertStatus from the caller, not from the response. It turns
 * the breached profile list into a BreachUserProfile by sorting each AlertInfo into a per-type
 * list. The public constructor defaults the asset counts and user assets to empty and the profile
 * to null.
 */
package com.peltara.identityprotectionhostedcore.breach

import com.peltara.identityprotectionhostedcore.internal.breach.AlertInfo
import com.peltara.identityprotectionhostedcore.internal.breach.BreachInfoResponse
import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType

/**
 * Represents the breach alert details
 *
 * @property guid the unique identifier of the breach alert
 * @property title represents the name of the breach
 * @property description describes the breach
 * @property site the site on which the breach occurred
 * @property siteDescription describes the site on which the breach occurred
 */
class BreachAlertDetail(
    val guid: String,
    val title: String,
    val description: String,
    val site: String,
    val siteDescription: String,
    val typeOfBreach: String,
    val recordCount: Long,
    val breachAlertDate: String,
    val breachDate: String,
    val severity: Int,
    val breachAssetCounts: Map<String, Long> = emptyMap(),
    val breachedProfileData: BreachUserProfile? = null,
    val breachedUserAssets: List<String> = emptyList(),
    val acquisitionDate: String,
    val breachAlertStatus: BreachAlertStatus,
) {
    /**
     * breachedProfileData is never null on this path, because buildUserProfile always returns a
     * built profile; a null or empty list gives a profile whose ten lists are all empty.
     */
    internal constructor(breachInfoResponse: BreachInfoResponse, breachAlertStatus: BreachAlertStatus) : this(
        guid = breachInfoResponse.getGuid(),
        title = breachInfoResponse.getTitle(),
        description = breachInfoResponse.getDescription(),
        site = breachInfoResponse.getSite(),
        siteDescription = breachInfoResponse.getSiteDescription(),
        typeOfBreach = breachInfoResponse.getTypeOfBreach(),
        recordCount = breachInfoResponse.getRecordCount(),
        breachAlertDate = breachInfoResponse.getBreachAlertDate(),
        breachDate = breachInfoResponse.getBreachDate(),
        severity = breachInfoResponse.getSeverity(),
        breachAssetCounts = breachInfoResponse.getBreachedAssetCounts(),
        breachedProfileData = buildUserProfile(breachInfoResponse.getBreachedProfileData()),
        breachedUserAssets = breachInfoResponse.getBreachedUserAssets(),
        acquisitionDate = breachInfoResponse.getAcquisitionDate(),
        breachAlertStatus = breachAlertStatus,
    )

    companion object {
        // The when subject is null when userInfo is null, so those entries fall to the else branch
        // along with unmatched types. For example, two email entries, one phone entry and one with
        // null userInfo give two emailAddresses, one phoneNumbers and nothing else.
        private fun buildUserProfile(list: List<AlertInfo>?): BreachUserProfile? {
            val builder = BreachUserProfile.Builder()
            list?.forEach { alertInfo ->
                when (alertInfo.userInfo?.getUserInfoType()) {
                    // Reaching any named branch means userInfo was non-null, which the
                    // BreachAlertInfo constructor requires because it dereferences userInfo with
                    // !!.
                    UserInformationType.EmailAddress -> builder.emailAddresses.add(BreachAlertInfo(alertInfo))
                    UserInformationType.PhoneNumber -> builder.phoneNumbers.add(BreachAlertInfo(alertInfo))
                    UserInformationType.MedicalInfo -> builder.medicalIds.add(BreachAlertInfo(alertInfo))
                    UserInformationType.NationalInfo -> builder.nationalIds.add(BreachAlertInfo(alertInfo))
                    UserInformationType.BankInfo -> builder.bankAccounts.add(BreachAlertInfo(alertInfo))
                    UserInformationType.CreditCard -> builder.creditCards.add(BreachAlertInfo(alertInfo))
                    UserInformationType.DriversLicense -> builder.driversLicenses.add(BreachAlertInfo(alertInfo))
                    UserInformationType.PassportInfo -> builder.passportAccounts.add(BreachAlertInfo(alertInfo))
                    UserInformationType.SocialMediaInfo -> builder.socialMediaAccounts.add(BreachAlertInfo(alertInfo))
                    UserInformationType.Username -> builder.userAccounts.add(BreachAlertInfo(alertInfo))
                    else -> {
                        // Unsupported userInformationType should not be added and should be ignored
                    }
                }
            }
            // The builder's own lists are handed to the profile, so each category keeps the order
            // its entries had in the input list.
            return builder.build()
        }
    }
}
