/*
 * Turns raw HTTP response bytes into network models with Gson, and turns those models into the
 * business-layer user information models. parseUpdateResponse produces a
 * UserInformationSyncResponse. buildUpdatedUserInformation passes that response's data list to
 * buildUserInformation, which sorts entries into typed builder lists, and pairs the result with a
 * list of the items the server reported as changed. isExpectedStatus is a separate check on the
 * HTTP status and method. Every function sits in the companion object and keeps no state between
 * calls.
 */
package com.peltara.identityprotectionhostedcore.internal.userinformation.network

import com.peltara.identityprotectionhostedcore.userinformation.UserInformationType
import com.peltara.identityprotectionhostedcore.userinformation.model.UpdatedUserInformation
import com.peltara.identityprotectionhostedcore.userinformation.model.UpdatedUserInformationData
import com.peltara.identityprotectionhostedcore.userinformation.model.UserInformation
import com.peltara.identityprotectionhostedcore.userinformation.model.UserInformationData
import com.peltara.restclient.HttpMethod
import com.google.gson.Gson

/**
 * Layer of abstraction between network layer and business logic layer
 * Maps response data model to our business logic model
 */
class UserInformationMapper {
    companion object {

        /**
         * Bytes are decoded as UTF-8 before deserializing. A new Gson is built on every
         * call, so no serializer is shared between calls.
         */
        fun parseUpdateResponse(data: ByteArray): UserInformationSyncResponse {
            val jsonSerializer = Gson()
            return jsonSerializer.fromJson(
                String(data, Charsets.UTF_8),
                UserInformationSyncResponse::class.java
            ) as UserInformationSyncResponse
        }

        /**
         * Decodes and deserializes the same way as parseUpdateResponse, but into a
         * UserInformationPage.
         */
        fun parseFetchResponse(data: ByteArray): UserInformationPage {
            val jsonSerializer = Gson()
            return jsonSerializer.fromJson(
                String(data, Charsets.UTF_8),
                UserInformationPage::class.java
            ) as UserInformationPage
        }

        fun buildUpdatedUserInformation(response: UserInformationSyncResponse, defaultUserInformationType: UserInformationType): UpdatedUserInformation {
            val userInformation = UserInformationMapper.buildUserInformation(response.getUserInfoData())
            var updatedDataList: List<UpdatedUserInformationData>
            // The null-safe check sends both a null list and an empty list to the fallback branch.
            if (response.getUpdatedItems()?.isNotEmpty() == true) {
                val dataList = ArrayList<UpdatedUserInformationData>(response.getUpdatedItems()!!.count())
                // Keeps the server's order, so two updated items yield two entries in that same
                // order, each with its type and guid.
                for(i in 0 until response.getUpdatedItems()!!.count()) {
                    dataList.add(UpdatedUserInformationData(
                        response.getUpdatedItems()!![i].userInformationType,
                        response.getUpdatedItems()!![i].userInformationGuid
                    ))
                }
                updatedDataList = dataList
            } else {
                // When the server names no updated items, the result still holds exactly one
                // entry, built only from the caller's default type.
                updatedDataList = listOf(
                    UpdatedUserInformationData(defaultUserInformationType))
            }
            return UpdatedUserInformation(userInformation, updatedDataList)
        }

        fun isExpectedStatus(statusCode: Int, method: HttpMethod): Boolean {
            // DELETE requests are also accepted with 204
            if (statusCode == 200) {
                return true
            }
            // Any other combination returns false, for example 201 on any method or 204 on a GET.
            if (method == HttpMethod.DELETE && statusCode == 204) {
                return true
            }
            return false
        }

        fun buildUserInformation(list: List<UserInformationDataResponse>?): UserInformation {
            val builder = UserInformation.Builder()
            // A null or empty list still yields a built, empty UserInformation rather than null.
            if (list.isNullOrEmpty()) {
                return builder.build()
            }
            for (response in list) {
                // Entries are appended, not merged, so duplicates stay and each category keeps
                // input order. Types matching none of the ten branches fall into the empty else
                // branch and are dropped.
                when (response.getUserInfoType()) {
                    UserInformationType.PhoneNumber -> builder.phoneNumbers.add(UserInformationData(response))
                    UserInformationType.EmailAddress -> builder.emailAddresses.add(UserInformationData(response))
                    UserInformationType.Username -> builder.userAccounts.add(UserInformationData(response))
                    UserInformationType.NationalInfo -> builder.nationalIds.add(UserInformationData(response))
                    UserInformationType.DriversLicense -> builder.driversLicenses.add(UserInformationData(response))
                    UserInformationType.CreditCard -> builder.creditCards.add(UserInformationData(response))
                    UserInformationType.BankInfo -> builder.bankAccounts.add(UserInformationData(response))
                    UserInformationType.MedicalInfo -> builder.medicalIds.add(UserInformationData(response))
                    UserInformationType.PassportInfo -> builder.passportAccounts.add(UserInformationData(response))
                    UserInformationType.SocialMediaInfo -> builder.socialMediaAccounts.add(UserInformationData(response))
                    else -> {}
                }
            }
            return builder.build()
        }
    }
}
