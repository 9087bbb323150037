package com.miterel.biometricselfenrolment.data.remote.model

import m3.b_2

/**
 * Most fields are typed Any, so their values must be type-checked or cast before use. No field is
 * nullable or has a default, so every one must be supplied. The annotation string
 * "_3DSecureAcsEci" differs from the property name dSecureAcsEci.
 */
data class ResultDetails(
    @b_2("acquirerResponse")
    val acquirerResponse: String,
    @b_2("authCode")
    val authCode: Any,
    @b_2("authorizationResponseStan")
    val authorizationResponseStan: Any,
    @b_2("clearingInstituteName")
    val clearingInstituteName: String,
    @b_2("connectorId")
    val connectorId: String,
    @b_2("connectorTxID1")
    val connectorTxID1: String,
    @b_2("connectorTxID2")
    val connectorTxID2: String,
    @b_2("connectorTxID3")
    val connectorTxID3: String,
    @b_2("_3DSecureAcsEci")
    val dSecureAcsEci: Any,
    @b_2("extendedDescription")
    val extendedDescription: String,
    @b_2("externalsystemlink")
    val externalsystemlink: Any,
    @b_2("merchantCategoryCode")
    val merchantCategoryCode: Any,
    @b_2("orderID")
    val orderID: Any,
    @b_2("procStatus")
    val procStatus: Any,
    @b_2("reconciliationId")
    val reconciliationId: Any,
    @b_2("responseAcquirerCode")
    val responseAcquirerCode: Any,
    @b_2("responseAcquirerMessage")
    val responseAcquirerMessage: Any,
    @b_2("sourceOfFundsProvidedCardIssuer")
    val sourceOfFundsProvidedCardIssuer: Any,
    @b_2("termID")
    val termID: Any,
    @b_2("transactionAcquirerSettlementDate")
    val transactionAcquirerSettlementDate: Any,
    @b_2("transactionAuthorizationCode")
    val transactionAuthorizationCode: Any,
    @b_2("transactionReceipt")
    val transactionReceipt: Any
)
