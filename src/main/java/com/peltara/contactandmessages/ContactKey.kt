package com.peltara.contactandmessages

import app.strings.NativeCore

/**
 * ContactKey is used as an identifier for a contact, made of a primary value and an optional secondary value.
 *
 * Defining it as a dataclass enables auto generation of useful utility functions
 * i.e. equals and hashcode.
 */
data class ContactKey(val primary: String, val secondary: String?) {
    /**
     * A null secondary is printed as the word "null", because Kotlin string concatenation turns
     * null into that text.
     */
    override fun toString(): String {
        return NativeCore.decode(103523803) + primary + NativeCore.decode(152645551) + secondary +
                NativeCore.decode(258196351)
    }
}
