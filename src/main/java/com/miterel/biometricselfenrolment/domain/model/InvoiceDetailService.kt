package com.miterel.biometricselfenrolment.domain.model

/**
 * Details of invoice
 */
data class InvoiceDetailService
	(
	val name: String,
	val price: Double
)
