/*
 * Scans incoming SMS, MMS and polled RCS messages from senders outside the contact list, hands
 * them to a sender, counts them, and stores and reads smishing alerts in a Room database.
 * Broadcasts and the polling loop both end in the same per-message rule: skip contacts, otherwise
 * send, count and notify the callback. Polled fetches use a stored last-processed time as a cursor
 * and are serialized by one mutex. Alert reads and writes all run on one single-thread dispatcher.
 * init should run first, because the callback it sets decides whether a scan counts as handled.
 */
package com.peltara.smishingcore.internal

import android.content.Intent
import android.provider.Telephony
import androidx.room.Room
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.contactandmessages.ContactsCoreApi
import com.peltara.contactandmessages.Message
import com.peltara.contactandmessages.MessageFetcher
import com.peltara.deviceconfig.model.SmishingDeviceConfig
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.peltara.smishingcore.SmishingAlertData
import com.peltara.smishingcore.SmishingAlertPayload
import com.peltara.smishingcore.SmishingAlertType
import com.peltara.smishingcore.SmishingCallback
import com.peltara.smishingcore.SmishingManager
import com.peltara.smishingcore.SmishingPermissionsManager
import com.peltara.smishingcore.internal.db.SmishingAlertRecord
import com.peltara.smishingcore.internal.db.SmishingDao
import com.peltara.smishingcore.internal.db.SmishingDb
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import app.strings.H_2

class SmishingManagerImpl
internal constructor(
    private val messageSender: MobileMessageEventSender,
    private val contactsApi: ContactsCoreApi,
    private val messageFetcher: MessageFetcher,
    private val prefs: SmishingPrefs,
    private val deviceConfig: SmishingDeviceConfig,
    private val customThreatFetcher: SmishingCustomThreatMessageFetcher,
    private val permissionsManager: SmishingPermissionsManager,
) : SmishingManager {

    // Double-checked locking on the companion builds the Room database at most once per process
    // and shares it across every manager instance. The second null check inside the lock stops a
    // second builder from running when two threads both saw null.
    private val alertDao: SmishingDao =
        (SmishingDb.instance
                ?: synchronized(SmishingDb.Companion) {
                    SmishingDb.instance
                        ?: run {
                            val context = Components.from(AndroidComponent::class.java).context()
                            Room.databaseBuilder(
                                    context,
                                    SmishingDb::class.java,
                                    SmishingDb::class.java.name
                                )
                                .addMigrations(SmishingDb.MIGRATION_1_2)
                                .build()
                                .also { SmishingDb.instance = it }
                        }
                })
            .alertDao()
    private val ioDispatcher = Dispatchers.IO
    // Because there is one thread, alert inserts, reads and deletes never overlap, and an insert
    // followed by its read-back sees the new row.
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    // Stays null until init runs, so scans before then are logged as unhandled.
    private var callback: SmishingCallback? = null
    private var rcsPollingJob: Job? = null

    override fun init(callback: SmishingCallback) {
        this.callback = callback
        CoroutineScope(ioDispatcher).launch {
            logger.info(H_2.d(1789850824))
            // Moves the fetch cursor to now, so polling ignores messages already on the device
            // before init.
            prefs.lastProcessedMessageTime = System.currentTimeMillis()
        }
    }

    override fun onNewBroadcastIntent(intent: Intent) {
        if (!permissionsManager.areAllRequiredPermissionsGranted()) {
            logger.warn(H_2.d(1477703779))
            return
        }

        // A null action ends the call. An action matching neither string is ignored.
        when (intent.action ?: return) {
            H_2.d(225207432) -> CoroutineScope(ioDispatcher).launch { handleNewSmsMessage(intent) }
            H_2.d(181981590) -> {
                CoroutineScope(ioDispatcher).launch { handleNewMmsMessage() }
            }
        }
    }

    private suspend fun handleNewSmsMessage(intent: Intent) {
        val sms = buildMessageFromIntent(intent) ?: return
        processMessage(sms)
    }

    private suspend fun handleNewMmsMessage() {
        // The message may not be readable yet when the broadcast arrives, so retry once after a delay
        if (!fetchNewMessages()) {
            delay(retryDelayMillis)
            fetchNewMessages()
        }
    }

    // A long SMS arrives as several parts. Their bodies are joined in order, and parts with a null
    // body are skipped. For example, parts "Hel", null and "lo" give "Hello". The sender and
    // timestamp come from the first part only.
    fun buildMessageFromIntent(intent: Intent): Message? {
        val smsMessages = Telephony.Sms.Intents.getMessagesFromIntent(intent) ?: return null
        val bodyBuilder = StringBuilder()
        smsMessages.forEach { bodyBuilder.append(it.displayMessageBody ?: return@forEach) }

        return Message(
            smsMessages[0].displayOriginatingAddress,
            bodyBuilder.toString(),
            null,
            smsMessages[0].timestampMillis,
        )
    }

    // handled is false for a null sender. A contact's message is never sent or counted. Otherwise
    // handled is true only if a callback was set when the message was scanned.
    fun processMessage(message: Message) {
        val handled =
            message.sender?.let {
                if (contactsApi.isSenderInContactList(it)) {
                    message.receivedTimestamp
                    true
                } else {
                    messageSender.send(message)
                    prefs.incrementScannedMessageCount()
                    callback?.onNewMessageScanned() != null
                }
            } ?: false
        if (!handled) {
            logger.error(H_2.d(299008118))
        }
    }

    override fun startRcsPolling() {
        // A positive debug interval in prefs overrides the device config value.
        val rcsPollingInterval =
            if (prefs.debugRcsPollingInterval > 0) {
                prefs.debugRcsPollingInterval
            } else {
                deviceConfig.getConfig().rcsPollingFrequency
            }
        // Cancelling first keeps only one polling loop alive.
        rcsPollingJob?.cancel()
        rcsPollingJob = launchPollingJob(rcsPollingInterval)
    }

    override fun checkForRcsMessages() {
        if (!permissionsManager.areAllRequiredPermissionsGranted()) {
            logger.warn(H_2.d(1604335834))
            return
        }
        // The fetch runs in its own coroutine and is not awaited, so a slow fetch does not delay
        // the next tick. The shared mutex keeps overlapping fetches from running at the same time.
        CoroutineScope(ioDispatcher).launch { fetchNewMessages() }
    }

    /** Launches a repeating polling job. */
    private fun launchPollingJob(intervalSeconds: Int): Job {
        // The interval is multiplied as a Long so large second counts cannot overflow Int. For
        // example, 60 gives 60000 ms, while 0 or -3 falls back to 300000 ms.
        val validatedIntervalMillis =
            (intervalSeconds * 1000L).let { intervalMillis ->
                when {
                    intervalMillis <= 0 -> {
                        logger.error(
                            H_2.d(945842517) +
                                "$intervalSeconds" +
                                H_2.d(429511417) +
                                "$defaultPollingIntervalMillis" +
                                H_2.d(1718057032)
                        )
                        defaultPollingIntervalMillis
                    }
                    else -> intervalMillis
                }
            }

        return CoroutineScope(ioDispatcher).launch {
            // Each tick checks permissions again through checkForRcsMessages, so losing a
            // permission only skips ticks. The loop itself does not stop.
            while (isActive) {
                checkForRcsMessages()
                delay(validatedIntervalMillis)
            }
        }
    }

    /** Fetches new messages from the MessageFetcher, processes them. */
    suspend fun fetchNewMessages(): Boolean {
        // The mutex lives in the companion, so it serializes fetches across all instances, not
        // only within this one.
        return mutex.withLock {
            val messages = messageFetcher.getNewIncomingMessages(prefs.lastProcessedMessageTime)

            if (messages.isEmpty()) {
                // The false result tells handleNewMmsMessage to retry once.
                return@withLock false
            }

            messages.forEach { message ->
                val handled =
                    message.sender?.let {
                        if (contactsApi.isSenderInContactList(it)) {
                            message.receivedTimestamp
                            true
                        } else {
                            messageSender.send(message)
                            prefs.incrementScannedMessageCount()
                            callback?.onNewMessageScanned() != null
                        }
                    } ?: false

                if (!handled) {
                    logger.error(H_2.d(1804274527))
                }
                // The cursor moves to each message's timestamp in list order, so after the loop it
                // holds the last message's time, whether or not that message was handled.
                prefs.lastProcessedMessageTime = message.receivedTimestamp
            }

            return@withLock true
        }
    }

    override fun onNewRcsPollingInterval(pollingInterval: Int) {
        val interval =
            if (prefs.debugRcsPollingInterval > 0) {
                prefs.debugRcsPollingInterval
            } else {
                pollingInterval
            }
        // Unlike launchPollingJob, a non-positive value here is rejected outright, and the running
        // job is left untouched.
        if (interval <= 0) {
            logger.error(H_2.d(504134723) + "$interval")
            return
        }
        rcsPollingJob?.cancel()
        rcsPollingJob = null
        rcsPollingJob = launchPollingJob(interval)
    }

    override fun cleanUp() {
        logger.info(H_2.d(776768468))
        rcsPollingJob?.cancel()
        rcsPollingJob = null

        // The clearing runs asynchronously, so it may still be running when cleanUp returns. The
        // fetch cursor is set again only by a later init.
        CoroutineScope(ioDispatcher).launch {
            prefs.clearPrefs()
            clearSmishingAlerts()
        }
    }

    override fun getScannedMessageCount(): Int {
        return prefs.getScannedMessageCount()
    }

    override suspend fun persistSmishingAlert(payload: SmishingAlertPayload) {
        withContext(dispatcher) {
            // Type strings for which fromString returns null are dropped rather than failing the
            // insert.
            val alertTypes = payload.alertTypes.mapNotNull { SmishingAlertType.fromString(it) }
            val record = SmishingAlertRecord(
                alertGuid = payload.alertGuid,
                alertTypes = alertTypes,
                phoneMessage = payload.phoneMessage,
                domains = payload.domains,
                impersonatedNames = payload.impersonatedNames,
                sender = payload.sender,
                detectedAt = payload.detectedAt,
            )
            alertDao.insertAlert(record)

            // The alert is read back by guid after the insert, so the callback receives the stored
            // form built by toAlertData, not the raw payload.
            getSmishingAlertByGuid(payload.alertGuid)?.let { callback?.onNewSmishingAlert(it) }
        }
    }

    override suspend fun getAllSmishingAlerts(): List<SmishingAlertData> =
        withContext(dispatcher) {
            alertDao.getAllAlerts()
                .map { alert -> alert.toAlertData(customThreatFetcher) }
        }

    override suspend fun getSmishingAlertByGuid(guid: String): SmishingAlertData? =
        withContext(dispatcher) {
            // The guid is passed to getAlertByUri as the lookup key. A missing row gives null.
            alertDao.getAlertByUri(guid)
                ?.toAlertData(customThreatFetcher)
        }

    override suspend fun getSmishingAlertsByType(alertType: String): List<SmishingAlertData> =
        withContext(dispatcher) {
            // The raw type string goes to the DAO without parsing.
            alertDao.getAlertByKey(alertType)
                .map { alert -> alert.toAlertData(customThreatFetcher) }
        }

    override suspend fun getSmishingAlertTypeCount(): Map<SmishingAlertType, Int> =
        withContext(dispatcher) {
            // Every type on every alert is counted, so alerts typed [A, B] and [A] give A=2 and
            // B=1. Types that never occur are absent from the map, not zero.
            alertDao.getAllAlerts()
                .flatMap { it.alertTypes }
                .groupingBy { it }
                .eachCount()
        }

    override suspend fun clearSmishingAlerts() {
        withContext(dispatcher) {
            alertDao.deleteAllAlerts()
        }
    }

    companion object {
        @JvmField val logger: Logger = LoggerFactory.getLogger(SmishingManagerImpl::class.java)
        fun getLogger(): Logger = logger
        // Used when the given polling interval is not positive
        private val defaultPollingIntervalMillis = TimeUnit.MINUTES.toMillis(5L)
        /**
         * The wait of 3000 ms before the single MMS fetch retry.
         */
        val retryDelayMillis = TimeUnit.SECONDS.toMillis(3L)
        private val mutex = Mutex()
    }
}
