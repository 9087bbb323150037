package com.miterel.biometricselfenrolment.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Payment method of an invoice
 */
@Parcelize
data class InvoicePaymentMethod
	(
	val id: String,
	val name: String,
	val brand: List<String>
) : Parcelable
