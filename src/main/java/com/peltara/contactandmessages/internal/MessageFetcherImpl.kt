package com.peltara.contactandmessages.internal

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.provider.Telephony
import app.strings.NativeCore
import com.peltara.androidcommons.util.PermissionsChecker
import com.peltara.contactandmessages.Message
import com.peltara.contactandmessages.MessageFetcher
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.concurrent.TimeUnit

/**
 * Reads MMS through the content resolver. A missing permission, resolver or cursor is logged and
 * gives null or an empty list; it does not throw.
 */
internal class MessageFetcherImpl(private val context: Context,
                         private val permissionsChecker: PermissionsChecker) : MessageFetcher {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(MessageFetcherImpl::class.java)

        /** MMS address content provider path suffix */
        @SuppressLint("NewApi")
        internal val MMS_ADDR_CONTENT_PROVIDER_SUFFIX: String = NativeCore.decode(503739320)

        /** MMS part content provider path suffix */
        @SuppressLint("NewApi")
        internal val MMS_PART_CONTENT_PROVIDER_SUFFIX: String = NativeCore.decode(10198170)
    }


    @SuppressLint("NewApi")
    override fun getLatestMms(): Message? {
        // This stays null unless the permission, the resolver, the cursor and a first row are all
        // present.
        var message: Message? = null
        //if this fails, we don't have permissions for some reason
        if (permissionsChecker.isGranted(NativeCore.decode(1924818691))) {
            val cr = context.contentResolver
            if(cr != null) {
                val outSmsUri = Telephony.Mms.CONTENT_URI
                val uriSms = Uri.parse(outSmsUri.toString())
                val cursor = cr.query(uriSms, null, null, null, NativeCore.decode(1835478768))
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        val mmsId = cursor.getString(cursor.getColumnIndex(NativeCore.decode(1648167389)))
                        val date = cursor.getString(cursor.getColumnIndex(NativeCore.decode(783199933)))
                        // Each MMS row costs two more provider queries: one for its address and
                        // one for its parts.
                        val address = queryMmsAddress(mmsId)
                        val mmsData = queryMmsParts(mmsId)
                        val textMessage = mmsData.textMessage
                        // The provider date is taken as seconds and turned into milliseconds, so
                        // 1700 becomes 1,700,000. A null or non-numeric value makes toLong throw.
                        val timestamp = TimeUnit.SECONDS.toMillis(date.toLong())
                        val attachmentPath = mmsData.attachmentPath
                        // The third field is always null for MMS built here.
                        message = Message(address, textMessage, null, timestamp, attachmentPath)
                    } else {
                        logger.warn(NativeCore.decode(1971929366))
                    }
                    cursor.close()
                } else {
                    logger.warn(NativeCore.decode(1539113930))
                }
            } else {
                logger.warn(NativeCore.decode(204961336))
            }
        } else {
            logger.warn(NativeCore.decode(582405396))
        }
        return message
    }

    @SuppressLint("NewApi")
    override fun getNewIncomingMessages(fromTime: Long): List<Message> {
        if (permissionsChecker.isGranted(NativeCore.decode(1416159504))) {
            val contentResolver = context.contentResolver
            if (contentResolver == null) {
                logger.warn(NativeCore.decode(986897605))
            } else {
                val inboxUri = Telephony.Mms.CONTENT_URI
                val uriMms = Uri.parse(inboxUri.toString())
                // Milliseconds are cut down to whole seconds to match the seconds-based date
                // column, so 1,500,999 becomes 1500.
                val millis = TimeUnit.MILLISECONDS.toSeconds(fromTime)

                val selection = NativeCore.decode(1147017814)
                val selectionArgs = arrayOf("$millis", NativeCore.decode(769684946))
                val sortOrder = NativeCore.decode(457153049)

                val cursor = contentResolver.query(uriMms, null, selection, selectionArgs, sortOrder)
                val messages = mutableListOf<Message>()

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Every row becomes one Message, in the order the provider's sort gives.
                        while (!cursor.isAfterLast) {
                            val mmsId = cursor.getString(cursor.getColumnIndex(NativeCore.decode(845342706)))
                            val date = cursor.getString(cursor.getColumnIndex(NativeCore.decode(468065971)))
                            val address = queryMmsAddress(mmsId)
                            val mmsData = queryMmsParts(mmsId)
                            val textMessage = mmsData.textMessage
                            val timestamp = TimeUnit.SECONDS.toMillis(date.toLong())
                            val attachmentPath = mmsData.attachmentPath

                            messages.add(Message(address, textMessage, null, timestamp, attachmentPath))
                            cursor.moveToNext()
                        }
                    }
                    cursor.close()
                }

                // A null cursor still returns the empty list. Only a null resolver falls through
                // to the final return.
                return messages
            }
        } else {
            logger.warn(NativeCore.decode(1993011591))
        }
        return listOf()
    }

    @SuppressLint("InlinedApi")
    internal fun queryMmsParts(mmsId: String): MessageData {
        val separator = NativeCore.decode(1292541448)
        // The URI has the shape base, separator, id, separator, suffix, so each MMS id gets its
        // own part query.
        val partUri = Uri.parse(Telephony.Mms.CONTENT_URI.toString() + separator + mmsId + separator +
                MMS_PART_CONTENT_PROVIDER_SUFFIX)
        val partCursor = context.contentResolver.query(partUri, null, null, null, null)

        var textMessage: String? = null
        var attachmentPath: String? = null

        partCursor?.use {
            // The result of moveToFirst is ignored. On an empty cursor isAfterLast is already
            // true, so the loop never runs.
            it.moveToFirst()
            while (!it.isAfterLast) {
                val type = it.getString(it.getColumnIndex(NativeCore.decode(1420131615)))

                // If several parts share a type, the last one read wins.
                if (type == NativeCore.decode(984659707)) {
                    textMessage = it.getString(it.getColumnIndex(NativeCore.decode(1434293749)))
                } else if (type == NativeCore.decode(620943942)) {
                    attachmentPath = it.getString(it.getColumnIndex(NativeCore.decode(1981620006)))
                }
                it.moveToNext()
            }
            it.close()
        }

        return MessageData(textMessage, attachmentPath)
    }

    @SuppressLint("InlinedApi")
    internal fun queryMmsAddress(mmsId: String): String? {
        val separator = NativeCore.decode(511092157)
        val addressUri = Uri.parse(Telephony.Mms.CONTENT_URI.toString() + separator + mmsId + separator +
                MMS_ADDR_CONTENT_PROVIDER_SUFFIX)
        val addressCursor = context.contentResolver.query(addressUri, null, null, null, null)
        var address: String? = null
        addressCursor?.use {
            // Only the first address row is read. The result is null when there are no rows or no
            // cursor.
            if (it.moveToFirst()) {
                address = it.getString(it.getColumnIndex(NativeCore.decode(1662928678)))
            }
            it.close()
        }
        return address
    }

    /**
     * Holds the text and attachment of one MMS. Either may be null when no matching part exists.
     */
    class MessageData(var textMessage: String?, val attachmentPath: String?)
}
