/*
 * Holds the detailed fields of a transaction result as Gson decodes them from a JSON response.
 * Each property is bound to its JSON key through @SerializedName rather than by property name.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Properties typed Any take whatever Gson builds for the JSON value: a string stays a String, a
 * number becomes a Double, an object becomes a map, and null stays null. The key _3DSecureAcsEci
 * fills dSecureAcsEci, so the property can be renamed without changing the JSON as long as the
 * annotation stays.
 */
data class ResultDetails(
    @SerializedName("acquirerResponse")
    val acquirerResponse: String,
    @SerializedName("authCode")
    val authCode: Any,
    @SerializedName("authorizationResponseStan")
    val authorizationResponseStan: Any,
    @SerializedName("clearingInstituteName")
    val clearingInstituteName: String,
    @SerializedName("connectorId")
    val connectorId: String,
    @SerializedName("connectorTxID1")
    val connectorTxID1: String,
    @SerializedName("connectorTxID2")
    val connectorTxID2: String,
    @SerializedName("connectorTxID3")
    val connectorTxID3: String,
    @SerializedName("_3DSecureAcsEci")
    val dSecureAcsEci: Any,
    @SerializedName("extendedDescription")
    val extendedDescription: String,
    @SerializedName("externalsystemlink")
    val externalsystemlink: Any,
    @SerializedName("merchantCategoryCode")
    val merchantCategoryCode: Any,
    @SerializedName("orderID")
    val orderID: Any,
    @SerializedName("procStatus")
    val procStatus: Any,
    @SerializedName("reconciliationId")
    val reconciliationId: Any,
    @SerializedName("responseAcquirerCode")
    val responseAcquirerCode: Any,
    @SerializedName("responseAcquirerMessage")
    val responseAcquirerMessage: Any,
    @SerializedName("sourceOfFundsProvidedCardIssuer")
    val sourceOfFundsProvidedCardIssuer: Any,
    @SerializedName("termID")
    val termID: Any,
    @SerializedName("transactionAcquirerSettlementDate")
    val transactionAcquirerSettlementDate: Any,
    @SerializedName("transactionAuthorizationCode")
    val transactionAuthorizationCode: Any,
    @SerializedName("transactionReceipt")
    val transactionReceipt: Any
)
