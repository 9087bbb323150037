/*
 * Runs per-scheme investigation and delivery of stored content. Callers register an investigator,
 * serializer and profile type for each URI scheme. Refresh, delivery, store, remove and
 * remediation work is then queued as Runnables on one submitter, so it runs off the caller's
 * thread. With the default executors there is a single worker thread, and queued tasks run one at
 * a time in submission order. Refresh tasks read serialized bytes from the store, deserialize them
 * and pass the profiles with a ProfileSink to the investigator, whose callbacks queue further
 * tasks on the same submitter. Refresh and remediation calls do nothing until start has been
 * called, and close ends that.
 */
package com.peltara.newsroom

import android.content.Context
import android.database.sqlite.SQLiteAccessPermException
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteException
import com.peltara.androidcommons.util.FileUtils
import com.peltara.androidcommons.util.HandlerUtils
import com.peltara.androidcommons.util.NamedThreadFactory
import com.peltara.androidcommons.util.URIUtils
import com.peltara.newsroom.db.DatabaseAccessPermissionHandler
import com.peltara.newsroom.investigation.IInvestigator
import com.peltara.newsroom.investigation.IProfileSerializer
import com.peltara.newsroom.investigation.apk.ApkProfile
import com.peltara.newsroom.listeners.NewsroomApkListener
import com.peltara.newsroom.reporting.DeliveryPublisher
import com.peltara.newsroom.reporting.PaperDeliveryListener
import com.peltara.newsroom.storage.ContentMap
import com.peltara.newsroom.storage.INewsroomStore
import com.peltara.newsroom.util.RejectionLoggingSubmitter
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.strings.NativeCore
import java.io.Closeable
import java.net.URI
import java.net.URISyntaxException
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class NewsroomService(context: Context,
                      store: INewsroomStore,
                      executor: ExecutorService,
                      scheduledExecutorService: ScheduledExecutorService,
                      accessPermissionHandler: DatabaseAccessPermissionHandler):
        SchemeRegistry, Closeable {

    /**
     * Keyed by URI scheme, with at most one registration per scheme because registerInvestigator
     * rejects duplicates; tasks running on the executor thread read it through refresh, delivery
     * and remediation.
     */
    @JvmField val registrations = HashMap<String, SchemeRegistration<Any>>()
    @JvmField val context: Context
    @JvmField val store: INewsroomStore
    @JvmField val submitter: RejectionLoggingSubmitter
    @JvmField val paperDelivery: DeliveryPublisher
    @JvmField val apkListener: NewsroomApkListener
    @JvmField val accessPermissionHandler: DatabaseAccessPermissionHandler

    /**
     * False until start and again after close; refresh, refreshAll and
     * remediateSideloadFalsePositives refuse work while it is false, and
     * registerPaperDeliveryListener uses it only to decide whether to queue an immediate delivery.
     */
    @JvmField var active = false

    /**
     * Each executor here has exactly one named thread, so with this constructor queued tasks never
     * run concurrently and a later task sees the store writes of earlier ones.
     */
    constructor(context: Context,
                store: INewsroomStore,
                accessPermissionHandler: DatabaseAccessPermissionHandler):
        this(context,
             store,
             Executors.newSingleThreadExecutor(NamedThreadFactory("NewsroomServiceThread")),
             Executors.newSingleThreadScheduledExecutor(NamedThreadFactory("ScheduledNewsroomServiceThread")),
             accessPermissionHandler)

    /**
     * DeliveryPublisher and NewsroomApkListener receive this before the constructor has finished,
     * and the submitter shares the companion logger.
     */
    init {
        this.context = context
        this.store = store
        this.submitter = RejectionLoggingSubmitter(logger, executor, scheduledExecutorService)
        this.paperDelivery = DeliveryPublisher(this)
        this.apkListener = NewsroomApkListener(this)
        this.accessPermissionHandler = accessPermissionHandler
    }

    fun getApkListener(): NewsroomApkListener {
        return apkListener
    }

    fun isActive(): Boolean {
        return active
    }

    override fun isSchemeRegistered(scheme: String): Boolean {
        return registrations.containsKey(scheme)
    }

    override fun allowsProfileClassForScheme(scheme: String, profileClass: Class<*>): Boolean {
        val registration = registrations[scheme] ?: return false
        // profileClass is accepted when it is the registered type or a supertype of it. For example,
        // a scheme registered with ApkProfile allows ApkProfile and its supertypes.
        return profileClass.isAssignableFrom(registration.profileType)
    }

    /**
     * Load and investigate + deliver the content at the given URI.
     */
    @Throws(URISyntaxException::class)
    fun refresh(sUri: String) {
        // The active check comes before URI parsing, so an inactive service returns quietly even
        // for a malformed string.
        if (!isActive()) {
            logger.error("[Newsroom] Is not active or closed, will not refresh for {}", sUri)
            return
        }

        // Throws URISyntaxException on malformed input; for example "package:com.example" yields
        // scheme "package", while a relative URI has a null scheme, finds no registration and
        // throws UnknownSchemeException.
        val uri = URI(sUri)

        val registration = registrations[uri.scheme] ?: throw UnknownSchemeException(uri.toString())

        // Only queues the work; the method returns before any store access or investigation
        // happens.
        submitter.submit(RefreshTask(uri, registration))
    }

    /**
     * Load and investigate + deliver all content for the given scheme.
     */
    @Throws(UnknownSchemeException::class)
    fun refreshAll(scheme: String) {
        logger.info("refreshAll scheme={}", scheme)
        if (!isActive()) {
            logger.error("[Newsroom] Is not active or closed, will not refresh for {}", scheme)
            return
        }

        val registration = registrations[scheme] ?: throw UnknownSchemeException(scheme)

        submitter.submit(RefreshAllTask(scheme, registration))
    }

    fun <T: Any> registerInvestigator(scheme: String, investigator: IInvestigator<T>,
                                           serializer: IProfileSerializer<T>, profileType: Class<T>) {
        // Registration does not depend on active, so schemes can be added before or after start,
        // but never twice.
        if (registrations.containsKey(scheme)) {
            throw NewsroomConfigurationException("Scheme $scheme already registered")
        }
        // The cast erases T so every scheme fits one map; profileType keeps the real class for
        // allowsProfileClassForScheme.
        @Suppress("UNCHECKED_CAST")
        registrations.put(
            scheme,
            SchemeRegistration(investigator, serializer, profileType) as SchemeRegistration<Any>)
    }

    fun <T: Any> registerPaperDeliveryListener(listener: PaperDeliveryListener<T>, profileClass: Class<T>):
            NewsroomService {
        // Each scheme is validated and then the listener is appended to that scheme's list in
        // turn, so if a later scheme fails validation, the listener stays added for the schemes
        // already processed.
        val publisher = paperDelivery
        if (!publisher.enabled) {
            DeliveryPublisher.logger.error("PaperDelivery is out of business, will not register: {} for: {}",
                    listener, profileClass)
        } else {
            for (scheme in listener.registeredSchemes) {
                if (!publisher.service.isSchemeRegistered(scheme)) {
                    throw NewsroomConfigurationException("Unregistered scheme $scheme")
                }
                if (!publisher.service.allowsProfileClassForScheme(scheme, profileClass)) {
                    throw NewsroomConfigurationException("Scheme $scheme does not match type ${profileClass.name}")
                }
                // listeners are collected per scheme, the collection is created on first use
                @Suppress("UNCHECKED_CAST")
                val listenersByScheme = publisher.listeners.listenersByScheme as MutableMap<String, MutableCollection<Any>>
                var collection = listenersByScheme[scheme]
                if (collection == null) {
                    collection = ArrayList()
                    listenersByScheme[scheme] = collection
                }
                collection.add(listener)
            }
        }
        // When the service is running, the current stored profiles for each of the listener's
        // schemes are queued for delivery, so the new listener does not wait for the next refresh;
        // this happens even when the publisher refused registration.
        if (active) {
            for (scheme in listener.registeredSchemes) {
                @Suppress("UNCHECKED_CAST")
                val reg = registrations[scheme] as SchemeRegistration<T>?
                submitter.submit(DeliverTask(scheme, reg))
            }
        }
        return this
    }

    /**
     * Returns true once the remediation task is queued, not when it has finished.
     */
    fun remediateSideloadFalsePositives(): Boolean {
        if (!isActive()) {
            NewsroomService.logger.error(NativeCore.decode(938488267))
            return false
        }
        submitter.submit(SideloadRemediationTask())
        NewsroomService.logger.info(NativeCore.decode(64427344))
        return true
    }

    fun start() {
        active = true
    }

    /**
     * active is cleared first so later refresh requests are refused, then the submitter, the
     * publisher and each registered investigator are closed.
     */
    override fun close() {
        active = false
        FileUtils.closeQuietly(submitter)
        FileUtils.closeQuietly(paperDelivery)
        for (reg in registrations.values) {
            FileUtils.closeQuietly(reg.investigator)
        }
    }

    /**
     * Waits until all already-queued commands have been processed.
     */
    fun waitForCommandsToProcess() {
        // The empty task acts as a barrier: with the single-thread executor its future completes
        // only after every task queued before it. A null future returns at once without waiting.
        val shutdownTask = Runnable { }
        val future = submitter.submit(shutdownTask) ?: return

        try {
            future.get()
        } catch (e: InterruptedException) {
            // Checked interruption and execution failures are rethrown unchecked, so callers see a
            // RuntimeException wrapping the cause.
            throw RuntimeException(e)
        } catch (e: ExecutionException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Every entry is deserialized independently, so one bad blob does not stop the rest. The
     * result maps URIs to profiles, and values may be null.
     */
    fun <T: Any> deserializeProfiles(incoming: ContentMap, serializer: IProfileSerializer<T>, maxRetries: Int):
            HashMap<URI?, T?> {
        val output = HashMap<URI?, T?>()
        for ((key, value) in incoming.entries) {
            try {
                output[key] = serializer.deserialize(value)
            } catch (e : IProfileSerializer.SerializationException) {
                logger.error(NativeCore.decode(710393141) + key, e)
                // a nonzero ordinal skips the entry, otherwise it is kept with a null profile
                if (DeserializationFailureMode.ordinal(maxRetries) != 0) {
                    continue
                }
                output[key] = null
            }
        }
        return output
    }

    /**
     * The serializer and profileType share T with the investigator, so one registration describes
     * a scheme's whole pipeline.
     */
    class SchemeRegistration<T: Any>(val investigator: IInvestigator<T>,
                                   val serializer: IProfileSerializer<T>,
                                   val profileType: Class<T>)

    /**
     * Callback passed to investigators; each method queues a task instead of touching the store,
     * so writes happen after the current task on the same queue. storeProfile serializes on the
     * calling thread, so a SerializationException reaches the investigator directly.
     */
    inner class ProfileSink<T: Any>(val serializer: IProfileSerializer<T>) : Callback<T> {

        @JvmField val newsroomService: NewsroomService = this@NewsroomService

        @Throws(IProfileSerializer.SerializationException::class)
        override fun storeProfile(key: URI, value: T) {
            submitter.submit(StoreTask(key, serializer.serialize(value)))
        }

        override fun refreshScheme(uriStr: String) {
            // The argument is used directly as the registrations key, and a scheme with no
            // registration passes a null registration to DeliverTask.
            val registration = registrations[uriStr]
            submitter.submit(DeliverTask(uriStr, registration))
        }

        fun denotePendingRemoval(uri: URI) {
            submitter.submit(RemoveTask(uri))
        }
    }

    /**
     * Loads every stored entry for the scheme and calls investigate, whereas RefreshTask calls
     * investigateAll.
     */
    inner class RefreshAllTask<T: Any>(private val scheme: String,
                                         private val registration: SchemeRegistration<T>) : Runnable {

        override fun run() {
            val sink = ProfileSink<T>(registration.serializer)
            try {
                val contentMap = store.loadForKey(scheme)
                val profiles = deserializeProfiles(contentMap, registration.serializer, 1)
                registration.investigator.investigate(profiles, sink)
            } catch (e: SQLiteAccessPermException) {
                logger.error(NativeCore.decode(132240188), e.message)
                accessPermissionHandler.onSQLiteAccessPermException()
            } catch (e: SQLiteCantOpenDatabaseException) {
                logger.error(NativeCore.decode(132240188), e.message)
                accessPermissionHandler.onSQLiteAccessPermException()
            } catch (e: SQLiteException) {
                logger.error(NativeCore.decode(882990187), e.message)
            }
        }
    }

    /**
     * Refreshes a single URI, but first checks whether the scheme has any stored rows at all.
     */
    inner class RefreshTask<T: Any>(private val uri: URI,
                                                                private val registration: SchemeRegistration<T>) : Runnable {

        override fun run() {
            val sink = ProfileSink<T>(registration.serializer)
            val incoming: ContentMap
            try {
                // For example, with zero rows stored under "package", the investigator gets an
                // empty map through investigate and no matching query is run.
                if (store.countForKey(uri.scheme) == 0) {
                    registration.investigator.investigate(HashMap<URI?, T?>(), sink)
                    return
                }
                incoming = store.loadMatching(uri)
            } catch (e: SQLiteAccessPermException) {
                logger.error(NativeCore.decode(285692173), e.message)
                accessPermissionHandler.onSQLiteAccessPermException()
                return
            } catch (e: SQLiteCantOpenDatabaseException) {
                logger.error(NativeCore.decode(285692173), e.message)
                accessPermissionHandler.onSQLiteAccessPermException()
                return
            } catch (e: SQLiteException) {
                logger.error(NativeCore.decode(437560975), e.message)
                return
            }
            val profiles: HashMap<URI?, T?>
            // When rows exist but none match, the requested URI is passed with a null profile, so
            // the investigator still learns which URI was asked for.
            if (incoming.isEmpty()) {
                profiles = HashMap()
                profiles[uri] = null
            } else {
                profiles = deserializeProfiles(incoming, registration.serializer, 1)
            }
            registration.investigator.investigateAll(profiles, sink)
        }
    }

    /**
     * The deserialized map is wrapped unmodifiable before publishing, so listeners cannot change
     * what other listeners of the same scheme receive.
     */
    inner class DeliverTask<T: Any>(private val scheme: String,
                                               private val registration: SchemeRegistration<T>?) : Runnable {

        override fun run() {
            try {
                val contentMap = store.loadForKey(scheme)

                val profiles = Collections.unmodifiableMap(deserializeProfiles(contentMap, registration!!.serializer, 2))
                val size = profiles.size

                paperDelivery.publish(scheme, profiles, registration.profileType)
            } catch (e: SQLiteAccessPermException) {
                logger.error(NativeCore.decode(1748406478), e.message)
                accessPermissionHandler.onSQLiteAccessPermException()
            } catch (e: SQLiteCantOpenDatabaseException) {
                logger.error(NativeCore.decode(1748406478), e.message)
                accessPermissionHandler.onSQLiteAccessPermException()
            } catch (e: SQLiteException) {
                logger.error(NativeCore.decode(3291212), e.message)
            }
        }
    }

    /**
     * The bytes are captured in a one-entry ContentMap when the task is created, so the value
     * written is the one serialized at storeProfile time.
     */
    inner class StoreTask(uri: URI, bytes: ByteArray) : Runnable {

        private val contentMap = ContentMap()

        init {
            contentMap.put(uri, bytes)
        }

        override fun run() {
            try {
                store.saveAll(contentMap)
            } catch (e: SQLiteAccessPermException) {
                logger.error(NativeCore.decode(931995162), e.message)
                accessPermissionHandler.onSQLiteAccessPermException()
            } catch (e: SQLiteCantOpenDatabaseException) {
                logger.error(NativeCore.decode(931995162), e.message)
                accessPermissionHandler.onSQLiteAccessPermException()
            } catch (e: SQLiteException) {
                logger.error(NativeCore.decode(570587023), e.message)
            }
        }
    }

    /**
     * Unlike the other tasks, it catches no SQLite exceptions, so a failed remove propagates to
     * the submitter.
     */
    inner class RemoveTask(private val uri: URI) : Runnable {

        override fun run() {
            store.remove(uri)
        }
    }

    // Remediates sideload false positives in the stored APK profiles
    inner class SideloadRemediationTask : Runnable {

        override fun run() {
            logger.info(NativeCore.decode(1217688290))
            // The main-thread check only logs; the task still continues on whatever thread runs
            // it.
            if (HandlerUtils.isOnMainThread()) {
                logger.error(NativeCore.decode(1323436901))
            }

            // pull and deserialize stored metadata
            val scheme = NativeCore.decode(2060579666)
            // The !! throws if the scheme is not registered, which ends the task before any store
            // read.
            @Suppress("UNCHECKED_CAST")
            val apkSerializer = registrations[scheme]!!.serializer as IProfileSerializer<ApkProfile>
            val apkMap = deserializeProfiles(store.loadForKey(scheme), apkSerializer, 1)

            val writer = ApkProfileWriter(context, apkSerializer, store, apkMap)
            if (apkMap.isEmpty()) {
                return
            }

            // retrieve metadata for this app
            val uri = URIUtils.getAppUriFromPackageName(context.applicationContext.packageName)
            // On a malformed package URI, rootUri becomes null and the lookup below still runs
            // with a null key.
            var rootUri: URI?
            try {
                rootUri = URI(uri)
            } catch (e: URISyntaxException) {
                ApkProfileWriter.logger.error(NativeCore.decode(937143704),
                                              context.applicationContext.packageName)
                rootUri = null
            }

            // This app's own profile is the reference; without it there is no install time to
            // compare against and the task stops.
            val shiboleth = apkMap[rootUri]
            if (shiboleth == null) {
                ApkProfileWriter.logger.error(NativeCore.decode(88111445))
                return
            }

            val shiboletInstall = shiboleth.installationDetails.firstInstallTime

            // pull uris from metadata map, find profiles with an observed install intent, no installer
            // and an earlier install time than this app
            for (key in writer.metadata.keys) {
                if (key == null) {
                    continue
                }
                val profile = writer.metadata[key]
                if (profile == null) {
                    ApkProfileWriter.logger.error(NativeCore.decode(711844374))
                    continue
                }
                val serializer = writer.serializer

                val installationDetails = profile.installationDetails
                // Example: a profile with an observed install intent, no installer and
                // firstInstallTime 1000, compared with this app's 2000, is a candidate; it is
                // uploaded only if its sourceDir also starts with one of the two prefixes.
                if (installationDetails.isInstallIntentObserved &&
                    installationDetails.installer == null &&
                    installationDetails.firstInstallTime < shiboletInstall) {
                    val sourceDir: String = installationDetails.sourceDir
                    if (!sourceDir.startsWith(NativeCore.decode(870693563))
                        && !sourceDir.startsWith(NativeCore.decode(1430036360))) {
                        continue
                    }

                    writer.upload(key, profile, serializer)
                }
            }
        }
    }

    /**
     * Scheme names used as registration keys, and the logger shared by the service, its tasks and
     * its submitter.
     */
    companion object {

        const val APK_SCHEME = "package"
        const val FIRMWARE_SCHEME = "firmware"
        const val CONFIGURATION_SCHEME = "configuration"
        const val LIBRARY_SCHEME = "libraries"

        @JvmField val logger: Logger = LoggerFactory.getLogger(NewsroomService::class.java)
    }
}
