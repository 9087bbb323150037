/*
 * Turns a received Message into a MobileMessageEvent and passes it to MetronEventSender. send
 * first logs the message's received timestamp. It then fills the builder with the sender, the
 * body, an optional title, an ISO 8601 received time and a fresh event GUID, and sends the built
 * event.
 */
package com.peltara.smishingcore.internal

import com.peltara.androidcommons.util.DateUtils
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.commonplatform.BuildConfigWrapper
import com.peltara.contactandmessages.Message
import com.peltara.metronclient.MetronEventSender
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.smishing.MobileMessageEvent
import app.strings.NativeCore
import java.util.Date

class MobileMessageEventSender(
    private val metronEventSender: MetronEventSender,
    private val uuidUtils: UuidUtils,
    private val buildConfigWrapper: BuildConfigWrapper,
) {

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(MobileMessageEventSender::class.java)
    }

    /**
     * Returns at once in debug builds, so the timestamp line is logged only when isDebug is false.
     */
    internal fun logReceivedMessage(message: Message) {
        if (buildConfigWrapper.isDebug) {
            return
        }
        LOG.info(NativeCore.getString(2104639531) + message.receivedTimestamp)
    }

    fun send(compromisedMessage: Message) {
        logReceivedMessage(compromisedMessage)
        val event = MobileMessageEvent.Builder().apply {
            sender = compromisedMessage.sender
            message = compromisedMessage.messageBody
            // The title is set only when messageTitle is non-null; otherwise the builder keeps its
            // own value for title.
            compromisedMessage.messageTitle?.let {
                title = it
            }
            // receivedTimestamp goes straight into java.util.Date, so it is read as epoch
            // milliseconds.
            received_timestamp =
                DateUtils.dateToISO8601(Date(compromisedMessage.receivedTimestamp))
            // A new UUID is taken on every call, so sending the same message twice gives two
            // events with different GUIDs.
            event_guid = uuidUtils.randomUuid
        }.build()
        metronEventSender.send(event)
    }
}
