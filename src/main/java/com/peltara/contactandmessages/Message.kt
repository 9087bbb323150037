/*
 * Holds one received message; only receivedTimestamp is required, every other field defaulting to
 * null.
 */
package com.peltara.contactandmessages

data class Message(
    val sender: String? = null,
    val messageBody: String? = null,
    val messageTitle: String? = null,
    val receivedTimestamp: Long,
    val multimediaResourcePath: String? = null
)
