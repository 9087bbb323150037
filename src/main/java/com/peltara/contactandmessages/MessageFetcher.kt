package com.peltara.contactandmessages

/**
 * Source of incoming messages for callers in this package.
 */
interface MessageFetcher {
    /**
     * Returns all incoming messages since fromTime
     */
    fun getNewIncomingMessages(fromTime: Long): List<Message>
    /**
     * Returns a single most recent incoming MMS message
     */
    fun getLatestMms(): Message?
}
