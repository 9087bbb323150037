/*
 * Keeps one detection record per URL through a database DAO, storing the URL only in encrypted
 * form as the record's guid and holding a decrypted copy in an in-memory cache keyed by the
 * plaintext URL. recordDetection is the entry point: isExpired, through getRecord, decides whether
 * storeNewRecord creates a fresh record or updateRecord bumps the existing one. Both then read the
 * row back by encrypted guid and cache its decrypted form. Once the clock passes a record's
 * sentAt, the next detection of that URL starts a new record.
 */
package com.peltara.safebrowsingcore.internal

import android.util.LruCache
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.LookoutException
import com.peltara.androidcommons.util.UuidUtils
import com.peltara.androidcommons.wrappers.SystemWrapper
import com.peltara.commonplatform.AndroidComponent
import com.peltara.commonplatform.Components
import com.peltara.safebrowsingcore.CategorizedUrl
import com.peltara.safebrowsingcore.SafeBrowsingComponent
import com.peltara.safebrowsingcore.UrlCipher
import com.peltara.safebrowsingcore.internal.notificationthrottle.UrlNotificationThrottleDatabaseHolder
import com.peltara.safebrowsingcore.internal.urldetectioneventguid.UrlDetectionEvent
import com.peltara.safebrowsingcore.internal.urldetectioneventguid.UrlDetectionEventDao
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class UrlDetectionEventStore : SafeBrowsingComponent {
    private val uuidUtils: UuidUtils = Components.from(AndroidCommonsComponent::class.java).uuidUtils()
    private val systemWrapper: SystemWrapper = Components.from(AndroidCommonsComponent::class.java).systemWrapper()
    private val eventStore: UrlDetectionEventDao = UrlNotificationThrottleDatabaseHolder.factory.getDatabase(Components.from(AndroidComponent::class.java).context()).urlDetectionEventDao()
    private val urlCipher: UrlCipher = DeterministicUrlCipher.getInstance()
    /**
     * Keyed by plaintext URL and holding decrypted records; on a miss, getRecord finds the row by
     * re-encrypting the URL, so it relies on encrypt returning the same guid for a URL every time.
     */
    private val cache: LruCache<String, UrlDetectionEvent> = LruCache(2500)
    private val logger: Logger = LoggerFactory.getLogger(UrlDetectionEventStore::class.java)

    /**
     * With sentAt 0, the record expires 8 hours (28,800,000 ms) after detection; otherwise it
     * expires as soon as the clock passes sentAt.
     */
    override fun isExpired(record: UrlDetectionEvent): Boolean {
        val eventTime = record.detectedAt
        val notificationSentAt = record.sentAt
        return if (notificationSentAt == 0L) {
            eventTime + 28800000 < systemWrapper!!.currentTimeMillis() // 8 hours
        } else {
            systemWrapper!!.currentTimeMillis() > notificationSentAt
        }
    }

    @Throws(LookoutException::class)
    override fun getRecord(plainTextUrl: String): UrlDetectionEvent? {
        // Only found records are cached, so a URL with no row is looked up in the database again
        // on every call.
        val notificationHistory = cache.get(plainTextUrl)
        if (notificationHistory == null) {
            val encryptedGuid = urlCipher!!.encrypt(plainTextUrl)
            val eventRecord = eventStore!!.findByGuid(encryptedGuid)
            if (eventRecord != null) {
                // The row holds the encrypted guid, so it is decrypted before caching, and callers
                // always get the plaintext URL in guid.
                cache.put(plainTextUrl, toDecryptedRecord(eventRecord))
                return cache.get(plainTextUrl)
            } else {
                return eventRecord
            }
        } else {
            logger.javaClass

            return notificationHistory
        }
    }

    override fun getAll(): ArrayList<UrlDetectionEvent> {
        // Reads every row and decrypts each one, neither consulting nor filling the cache.
        val records = eventStore.getAll()
        val decryptedRecords = ArrayList<UrlDetectionEvent>()

        for (item in records) {
            decryptedRecords.add(toDecryptedRecord(item))
        }

        return decryptedRecords
    }

    override fun deleteRecords(urls: ArrayList<UrlDetectionEvent>) {
        var detectionSources = ArrayList<String>()
        for (item in urls) {
            // Cache keys are plaintext URLs, which records from getAll or getRecord carry in guid;
            // the database delete instead goes by detectionSource, which storeNewRecord fills with
            // a fresh random UUID per record.
            cache.remove(item.guid)
            detectionSources.add(item.detectionSource)
        }
        eventStore.delete(detectionSources)
    }

    fun toDecryptedRecord(record: UrlDetectionEvent): UrlDetectionEvent {
        // Only the guid and the URL inside categorizedUrl are decrypted; the categorizedUrl's
        // eventGuid, which storeNewRecord and updateRecord set to the detectionSource, is carried
        // over unchanged and must be non-null, or the !! throws.
        val decryptedGuid = urlCipher!!.decrypt(record.guid)
        var decryptedCategorizedUrl: CategorizedUrl? = null

        val originalCategorizedUrl = record.categorizedUrl

        if (originalCategorizedUrl != null) {
            val encryptedGuid = originalCategorizedUrl.eventGuid
            decryptedCategorizedUrl = CategorizedUrl.buildWithEventGuidAndUrl(encryptedGuid!!, decryptedGuid, originalCategorizedUrl)
        }

        val decryptedRecord = UrlDetectionEvent(decryptedGuid, record.detectedAt, record.sentAt,
                record.detectionSource, record.retryCount, decryptedCategorizedUrl)

        logger.javaClass

        return decryptedRecord
    }

    @Throws(LookoutException::class)
    override fun isExpired(plainTextUrl: String): Boolean {
        val record = getRecord(plainTextUrl)
        if (record == null) {
            return true
        }
        val eventTime = record.detectedAt
        val notificationSentAt = record.sentAt

        return if (notificationSentAt == 0L) {
            eventTime + 28800000 < systemWrapper.currentTimeMillis() // 8 hours
        } else {
            systemWrapper.currentTimeMillis() > notificationSentAt
        }
    }

    @Throws(LookoutException::class)
    fun updateRecord(plainTextUrl: String, newRecord: CategorizedUrl) {
        val oldRecord = getRecord(plainTextUrl)
        if (oldRecord != null) {
            // Does nothing when no record exists; otherwise it counts the repeat detection and
            // keeps detectedAt and detectionSource, so a set sentAt deadline is not pushed back.
            val newRetryCount = oldRecord.retryCount + 1
            var newNotificationSentAt = oldRecord.sentAt
            // A record with sentAt 0 gets the deadline storeNewRecord would give: detectedAt plus
            // 8 hours when the new timeout is null or 0, otherwise plus 24 hours.
            if (newNotificationSentAt == 0L) {
                newNotificationSentAt = (oldRecord.detectedAt +
                        if (newRecord.endUserNotificationTimeout == null || newRecord.endUserNotificationTimeout == 0L) {
                            28800000 // 8 hours in milliseconds
                        } else {
                            24 * 60 * 60 * 1000 // 24 hours in milliseconds
                        })
            }
            val encryptedGuid = urlCipher.encrypt(plainTextUrl)
            val categorizedUrl = CategorizedUrl
                    .buildWithEventGuidAndUrl(oldRecord.detectionSource, encryptedGuid, newRecord)
            val updatedEventRecord = UrlDetectionEvent(encryptedGuid,
                    oldRecord.detectedAt,
                    newNotificationSentAt,
                    oldRecord.detectionSource,
                    newRetryCount,
                    categorizedUrl)
            logger.javaClass
            eventStore.insert(updatedEventRecord)

            // The row is read back and cached decrypted, so the cache reflects what the DAO holds
            // after insert; if nothing is found, the previous cache entry stays.
            val newEventRecord = eventStore.findByGuid(encryptedGuid)

            if (newEventRecord != null) {
                cache.put(plainTextUrl, toDecryptedRecord(newEventRecord))
            }
        }
    }

    @Throws(LookoutException::class)
    override fun recordDetection(plainTextUrl: String, categorizedUrl: CategorizedUrl): UrlDetectionEvent {
        if (isExpired(plainTextUrl)) {
            logger.javaClass
            // The fresh random UUID is passed as detectionSource for the new record.
            val guid = uuidUtils.randomUuid
            val detectedAt = systemWrapper.currentTimeMillis()
            storeNewRecord(detectedAt, plainTextUrl, guid, categorizedUrl)
        } else {
            updateRecord(plainTextUrl, categorizedUrl)
        }
        // Returns the entry that storeNewRecord or updateRecord has just cached.
        return cache.get(plainTextUrl)
    }

    @Throws(LookoutException::class)
    fun storeNewRecord(detectedAt: Long, plainTextUrl: String, detectionSource: String, categorizedUrl: CategorizedUrl) {
        // Example: detectedAt 1,000,000 with a null timeout gives sentAt 29,800,000, so isExpired
        // turns true once the clock exceeds that; any nonzero timeout gives 1,000,000 + 86,400,000
        // = 87,400,000, and its value is used only for this check.
        val notificationSentAt = (detectedAt +
                if (categorizedUrl.endUserNotificationTimeout == null ||
                        categorizedUrl.endUserNotificationTimeout == 0L) {
                    28800000 // 8 hours in milliseconds
                } else {
                    24 * 60 * 60 * 1000 // 24 hours in milliseconds
                })

        val encryptedGuid = urlCipher.encrypt(plainTextUrl)
        val encryptedCategorizedUrl = CategorizedUrl.buildWithEventGuidAndUrl(detectionSource, encryptedGuid, categorizedUrl)
        // New records start with retryCount 1, which updateRecord raises on each repeat detection.
        val newEventRecord = UrlDetectionEvent(encryptedGuid, detectedAt, notificationSentAt,
                detectionSource, 1, encryptedCategorizedUrl)

        logger.javaClass
        eventStore.insert(newEventRecord)

        val createdRecord = eventStore.findByGuid(encryptedGuid)

        if (createdRecord != null) {
            cache.put(plainTextUrl, toDecryptedRecord(createdRecord))
        }
    }
}
