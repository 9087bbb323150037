/*
 * Holds one contact's display name, lookup key, phones, emails and postal addresses; every field
 * defaults to null.
 */
package com.peltara.contactandmessages

public data class ContactInfo @JvmOverloads constructor(
    val phones: List<ContactKey>? = null,
    val displayName: String? = null,
    val lookupKey: String? = null,
    val emails: List<String>? = null,
    val postalAddresses: List<String>? = null
)
