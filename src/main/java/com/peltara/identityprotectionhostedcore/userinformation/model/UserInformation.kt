package com.peltara.identityprotectionhostedcore.userinformation.model

/**
 * The constructor is private, so instances come only from Builder, and every category is a
 * non-null list.
 */
class UserInformation private constructor(
    val emailAddresses: List<UserInformationData>,
    val phoneNumbers: List<UserInformationData>,
    val medicalIds: List<UserInformationData>,
    val nationalIds: List<UserInformationData>,
    val driversLicenses: List<UserInformationData>,
    val bankAccounts: List<UserInformationData>,
    val creditCards: List<UserInformationData>,
    val userAccounts: List<UserInformationData>,
    val passportAccounts: List<UserInformationData>,
    val socialMediaAccounts: List<UserInformationData>
) {

    class Builder {
        /**
         * Each category starts as an empty list, so build() with nothing assigned gives ten empty
         * lists.
         */
        var emailAddresses: List<UserInformationData> = ArrayList()
        var phoneNumbers: List<UserInformationData> = ArrayList()
        var medicalIds: List<UserInformationData> = ArrayList()
        var nationalIds: List<UserInformationData> = ArrayList()
        var driversLicenses: List<UserInformationData> = ArrayList()
        var bankAccounts: List<UserInformationData> = ArrayList()
        var creditCards: List<UserInformationData> = ArrayList()
        var userAccounts: List<UserInformationData> = ArrayList()
        var passportAccounts: List<UserInformationData> = ArrayList()
        var socialMediaAccounts: List<UserInformationData> = ArrayList()

        /**
         * The Builder's current lists are passed through as they are, without copying.
         */
        fun build(): UserInformation = UserInformation(
            emailAddresses,
            phoneNumbers,
            medicalIds,
            nationalIds,
            driversLicenses,
            bankAccounts,
            creditCards,
            userAccounts,
            passportAccounts,
            socialMediaAccounts
        )
    }
}
