/*
 * Groups breached user information into ten lists by kind. Profiles can only be made through
 * Builder, since the constructor is private. The builder starts each list empty; callers add to
 * those lists or replace them. build() then passes the same list objects to the new profile. So
 * the profile and its builder share lists, and changes made through either one show in the other.
 */
package com.peltara.identityprotectionhostedcore.breach

/**
 * The breached profile data
 */
class BreachUserProfile private constructor(
    val emailAddresses: MutableList<BreachAlertInfo>,
    val phoneNumbers: MutableList<BreachAlertInfo>,
    val medicalIds: MutableList<BreachAlertInfo>,
    val nationalIds: MutableList<BreachAlertInfo>,
    val driversLicenses: MutableList<BreachAlertInfo>,
    val bankAccounts: MutableList<BreachAlertInfo>,
    val creditCards: MutableList<BreachAlertInfo>,
    val userAccounts: MutableList<BreachAlertInfo>,
    val passportAccounts: MutableList<BreachAlertInfo>,
    val socialMediaAccounts: MutableList<BreachAlertInfo>,
) {
    /**
     * Each property is a var, so a caller may swap in its own list; the profile then holds that
     * exact list object.
     */
    class Builder {
        var emailAddresses: MutableList<BreachAlertInfo> = mutableListOf()
        var phoneNumbers: MutableList<BreachAlertInfo> = mutableListOf()
        var medicalIds: MutableList<BreachAlertInfo> = mutableListOf()
        var nationalIds: MutableList<BreachAlertInfo> = mutableListOf()
        var driversLicenses: MutableList<BreachAlertInfo> = mutableListOf()
        var bankAccounts: MutableList<BreachAlertInfo> = mutableListOf()
        var creditCards: MutableList<BreachAlertInfo> = mutableListOf()
        var userAccounts: MutableList<BreachAlertInfo> = mutableListOf()
        var passportAccounts: MutableList<BreachAlertInfo> = mutableListOf()
        var socialMediaAccounts: MutableList<BreachAlertInfo> = mutableListOf()

        /**
         * Calling build() more than once gives profiles that all share the builder's current
         * lists, so adding to one profile's list changes the others.
         */
        fun build() = BreachUserProfile(
            emailAddresses = emailAddresses,
            phoneNumbers = phoneNumbers,
            medicalIds = medicalIds,
            nationalIds = nationalIds,
            driversLicenses = driversLicenses,
            bankAccounts = bankAccounts,
            creditCards = creditCards,
            userAccounts = userAccounts,
            passportAccounts = passportAccounts,
            socialMediaAccounts = socialMediaAccounts,
        )
    }
}
