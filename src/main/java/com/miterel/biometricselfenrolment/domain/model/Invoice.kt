package com.miterel.biometricselfenrolment.domain.model

/**
 * Invoice with its payment methods and services
 */
data class Invoice
	(
	val number: String,
	val identifier: String,
	val invoiceDate: String,
	val currency: String,
	val subTotal: String,
	val totalTax: String,
	val totalPrice: String,
	val paymentMethods: List<InvoicePaymentMethod>,
	val services: List<InvoiceDetailService>
)
