/*
 * Carries an identifier and a version for an invoice request, with quantity set to 1 when the
 * caller omits it.
 */
package com.miterel.biometricselfenrolment.data.remote.model

import app.strings.NativeCore

data class InvoiceServiceRequest(
    val identifier: String,
    val version: Int,
    val quantity: Int = 1
) {

    companion object {
        init {
            // Registers this class with the string decoder
            NativeCore.registerClass(InvoiceServiceRequest::class.java, 547)
        }
    }
}
