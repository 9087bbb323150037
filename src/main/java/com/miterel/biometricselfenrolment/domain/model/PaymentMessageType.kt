package com.miterel.biometricselfenrolment.domain.model

/** Type of payment status */
enum class PaymentMessageType constructor(val value: Int) {
	/** no payment status */
	NON(0),

	/** payment done */
	PAID(1),

	/** payment waiting */
	WAITING_FOR_PAYMENT(2);

	companion object {
		/**
		 * Returns null when no entry has the given value, so callers must handle unknown codes.
		 */
		fun fromEnum(value: Int): PaymentMessageType? = PaymentMessageType.entries.find { it.value == value }
	}
}
