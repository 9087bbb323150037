/*
 * Pairs a contact id with one phone number and its optional label.
 */
package com.peltara.contactandmessages

internal data class PhoneEntry(val contactId: String, val phoneNumber: String, val label: String?)
