/*
 * Holds a user's information in ten categories, each a read-only list of UserInformationData. It
 * is created only through its nested Builder, whose mutable lists callers fill before calling
 * build.
 */
package com.peltara.identityprotectionhostedcore.userinformation.model

/**
 * Private, so instances come only from Builder.build, which Kotlin lets the nested class call.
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
         * Every list starts empty, so categories a caller never touches reach the built object as
         * empty lists, not null.
         */
        var emailAddresses: MutableList<UserInformationData> = ArrayList()
        var phoneNumbers: MutableList<UserInformationData> = ArrayList()
        var medicalIds: MutableList<UserInformationData> = ArrayList()
        var nationalIds: MutableList<UserInformationData> = ArrayList()
        var driversLicenses: MutableList<UserInformationData> = ArrayList()
        var bankAccounts: MutableList<UserInformationData> = ArrayList()
        var creditCards: MutableList<UserInformationData> = ArrayList()
        var userAccounts: MutableList<UserInformationData> = ArrayList()
        var passportAccounts: MutableList<UserInformationData> = ArrayList()
        var socialMediaAccounts: MutableList<UserInformationData> = ArrayList()

        /**
         * Passes the builder's own list objects rather than copies, so the builder and each object
         * it builds share them, and later additions through the builder show up in those objects.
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
