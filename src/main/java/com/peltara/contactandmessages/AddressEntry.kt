/*
 * Pairs a contact id with one address string read from a contacts row.
 */
package com.peltara.contactandmessages

internal data class AddressEntry(val contactId: String, val address: String)
