package com.peltara.identityprotectionhostedcore.userinformation

import com.peltara.identityprotectionhostedcore.IdProHostedCoreResultListener
import com.peltara.identityprotectionhostedcore.userinformation.model.SocialMediaService
import com.peltara.identityprotectionhostedcore.userinformation.model.UpdatedUserInformation
import com.peltara.identityprotectionhostedcore.userinformation.model.UserInformation

/**
 * Every call reports its result through the listener instead of returning it. fetchUserProfile and
 * removeAll deliver the whole profile as UserInformation. The add methods, remove and updateLabel
 * deliver UpdatedUserInformation, which pairs the profile with the entries the call touched. The
 * guids carried in those entries are what remove and updateLabel take to address a single item.
 * Optional arguments such as label, routingInfo, healthProvider and normalizeLabelOnly come before
 * resultListener. A Kotlin caller that omits any of them must therefore pass resultListener by
 * name. Java callers see no default values and must supply every argument, including the nulls.
 * addUserInformation sends the value as given for the chosen type.
 * addUserInformationWithNormalizer takes a value that still needs normalizing for its type. With
 * normalizeLabelOnly set to true, it normalizes only the label.
 */
interface UserInformationManager {

    /**
     * Triggers a fetch on all the user information that is added by the user
     *
     * @param resultListener Listener called for user information.
     **/
    fun fetchUserProfile(resultListener: IdProHostedCoreResultListener<UserInformation>)

    /**
     * Add a phone number information to user profile
     *
     * @param phoneNumber phone number
     * @param countryCode country code
     * @param label optional field
     * @param resultListener Listener called for user information.
     **/
    fun addPhoneNumberInformation(
        phoneNumber: String,
        countryCode: String,
        label: String? = null,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Add a national identity information to user profile
     *
     * @param nationalIdentityNumber national identity number
     * @param countryCode country code
     * @param label optional field
     * @param resultListener Listener called for user information.
     **/
    fun addNationalIdentityInformation(
        nationalIdentityNumber: String,
        countryCode: String,
        label: String? = null,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Add a Bank account information to user profile
     *
     * @param accountNumber bank account number
     * @param routingInfo bank routing information
     * @param label optional field
     * @param resultListener Listener called for user information.
     **/
    fun addBankAccountInformation(
        accountNumber: String,
        routingInfo: String? = null,
        label: String? = null,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Add a Medical id information to user profile
     *
     * @param medicalId medical id
     * @param healthProvider health provider
     * @param label optional field
     * @param resultListener Listener called for user information.
     **/
    fun addMedicalInformation(
        medicalId: String,
        healthProvider: String? = null,
        label: String? = null,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Add a passport information to user profile
     *
     * @param passportNumber passport number
     * @param passportCountry passport issuing country
     * @param label optional field
     * @param resultListener Listener called for user information.
     **/
    fun addPassportInformation(
        passportNumber: String,
        passportCountry: String,
        label: String? = null,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Add a social media credential information to user profile
     *
     * @param userName user name
     * @param socialMediaService social media service to which the user name belongs
     * @param label optional field
     * @param resultListener Listener called for user information.
     **/
    fun addSocialMediaInformation(
        userName: String,
        socialMediaService: SocialMediaService,
        label: String? = null,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Remove user information from user profile
     *
     * @param userInformationGuid guid of the user information to remove
     * @param resultListener Listener called for user information.
     **/
    fun remove(
        userInformationGuid: String,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Remove all user information from user profile
     *
     * @param resultListener Listener called for user information.
     **/
    fun removeAll(
        resultListener: IdProHostedCoreResultListener<UserInformation>
    )

    /**
     * Update label for a user information in user profile
     *
     * @param userInformationGuid guid of the user information to update
     * @param updatedLabel new label for user information
     * @param resultListener Listener called for user information.
     **/
    fun updateLabel(
        userInformationGuid: String,
        updatedLabel: String,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Add user information to user profile by providing user information type and user data
     *
     * @param userInformationType Type of user information add [UserInformationType]
     * @param userInformation User information data
     * @param label optional label for user information
     * @param resultListener Listener called for user information.
     **/
    fun addUserInformation(
        userInformationType: UserInformationType,
        userInformation: String,
        label: String? = null,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )

    /**
     * Add user information to user profile by providing user information type and user data
     *
     * @param userInformationType Type of user information add [UserInformationType]
     * @param userInformation User information data that needs to be normalized based on [UserInformationType]
     * @param label optional label for user information
     * @param normalizeLabelOnly a flag used to signify if we should only normalize the label
     * @param resultListener Listener called for user information.
     **/
    fun addUserInformationWithNormalizer(
        userInformationType: UserInformationType,
        userInformation: String,
        label: String? = null,
        normalizeLabelOnly: Boolean = false,
        resultListener: IdProHostedCoreResultListener<UpdatedUserInformation>
    )
}
