package com.peltara.androidcommons.util

import app.strings.NativeCore

/**
 * THIS IS NOT A SECURE METHOD TO ENCODE/DECODE STRINGS. ONLY USE FOR SIMPLE/INSECURE USE CASES
 * Used for encoding/decoding strings with a simple XOR encryption algorithm that uses an encryption key.
 */
object XOREncoder {
    val ENCRYPTION_KEY: CharArray = NativeCore.d(501309239).toCharArray()

    /**
     * XOR with the same key undoes itself, so decoding is the same operation as encoding.
     */
    fun decode(encodedString: String): String {
        return encode(encodedString)
    }

    fun encode(stringToEncode: String): String {
     val stringBuilder = StringBuilder()
        for (i in stringToEncode.indices) {
            // The key repeats over longer input: character i is XORed with key character i mod key
            // size.
            stringBuilder.append((stringToEncode[i].code xor ENCRYPTION_KEY[i % ENCRYPTION_KEY.size].code).toChar())
        }
        return stringBuilder.toString()
    }
}
