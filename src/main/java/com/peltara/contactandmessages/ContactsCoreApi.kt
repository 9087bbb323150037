package com.peltara.contactandmessages

import android.net.Uri

/**
 * Utilities for retrieving contact information from a device.
 */
public interface ContactsCoreApi {
    /**
     * Get contact list along with corresponding phone numbers if available in contacts
     * table
     */
    public fun getContactList(): List<ContactInfo>

    /**
     * Get contact list based on the given text query [phoneNumber]
     */
    public fun getContactListByPhoneNumber(phoneNumber: String): List<ContactInfo>

    /**
     * Get contact URI if available on system
     */
    public fun getContactUri(phoneNumber: String): Uri?

    /**
     * Check if phoneNumber is available in contact list or not
     */
    public fun isSenderInContactList(phoneNumber: String): Boolean
}
