/*
 * Top-level invoice request body; with no SerializedName, Gson uses the property names as JSON
 * keys.
 */
package com.miterel.biometricselfenrolment.data.remote.model

data class InvoiceRequest(
    val properties: InvoicePropertiesRequest,
    val services: List<InvoiceServiceRequest>,
    val metadata: InvoiceMetadataRequest,
)
