/*
 * Scans the libraries loaded in the process and turns them into profiles passed to a sink, with
 * one background task per investigate call. Tasks run one at a time on a single-thread executor
 * and change the caller's profile map. Entries seen in the snapshot are taken out and re-stored as
 * active, new ones are stat'ed and hashed, and whatever remains is either marked for removal or
 * re-stored as inactive. The SDK version checker decides whether old profiles are reused, and the
 * device version is saved only after a pass that completes.
 */
package com.peltara.newsroom.telemetry.reporter.libraries

import android.content.Context
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.androidcommons.util.DateUtils
import com.peltara.androidcommons.util.LogUtils
import com.peltara.androidcommons.util.NamedThreadFactory
import com.peltara.bluffdale.messages.security.Library
import com.peltara.commonplatform.Components
import com.peltara.file.MediaTypeValues
import com.peltara.javacommons.util.HashUtils
import com.peltara.newsroom.NewsroomService
import com.peltara.newsroom.investigation.IInvestigator
import com.peltara.newsroom.storage.NewsroomPrefs
import com.peltara.newsroom.util.FileStatProvider
import com.peltara.newsroom.util.RejectionLoggingSubmitter
import com.peltara.newsroom.util.SdkVersionChecker
import com.peltara.os.ErrnoException
import com.peltara.os.Os
import com.peltara.os.struct.Stat
import com.peltara.policymanager.PolicyFileRuntimeException
import com.peltara.policymanager.PolicyManager
import com.peltara.policymanager.PolicyManagerComponent
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import app.collections.Filters
import app.collections.Predicate2
import app.strings.NativeCore
import app.parcel.StringUtils2
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URISyntaxException
import java.security.NoSuchAlgorithmException
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

class LoadedLibraryInvestigator(
    prefs: NewsroomPrefs,
    context: Context
) : IInvestigator<LoadedLibraryProfile> {

    /**
     * Once set by close, investigate and investigateAll return at once.
     */
    private var closed = false
    private val executor: ExecutorService
    private val scheduledExecutor: ScheduledExecutorService
    private val submitter: RejectionLoggingSubmitter
    private val logUtils: LogUtils
    private val libraryScanner = LibrarySnapshotLoader()
    private val policyManager: PolicyManager
    private val sdkTracker: SdkVersionChecker
    /**
     * This refers to the companion set, so it is shared by every investigator; each task works on
     * its own copy.
     */
    private val trackedLibraries = trackedLibraryRegistry
    private val pathMatcher = LibraryPathMatcher(context)

    init {
        // A single thread means submitted scan tasks never overlap and run in submission order.
        executor = Executors.newSingleThreadExecutor(NamedThreadFactory(threadName))
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(NamedThreadFactory(scheduledThreadName))
        submitter = RejectionLoggingSubmitter(logger, executor, scheduledExecutor)
        logUtils = Components.from(AndroidCommonsComponent::class.java).logUtils()
        policyManager = Components.from(PolicyManagerComponent::class.java).policyManager()
        sdkTracker = SdkVersionChecker(
            Components.from(AndroidCommonsComponent::class.java).androidDeviceInfoUtils(),
            prefs
        )
    }

    override fun investigate(profiles: HashMap<URI, LoadedLibraryProfile>, sink: NewsroomService.ProfileSink<LoadedLibraryProfile>) {
        if (closed) {
            return
        }
        // The task keeps a reference to the caller's map, not a copy, and removes entries from it
        // on the executor thread.
        submitter.submit(LoadedLibraryScanTask(
            trackedLibraries, profiles, sink,
            logUtils, FileStatProvider(), libraryScanner,
            HashProvider(), policyManager, sdkTracker,
            pathMatcher
        ))
    }

    override fun investigateAll(profiles: HashMap<URI, LoadedLibraryProfile>, sink: NewsroomService.ProfileSink<LoadedLibraryProfile>) {
        if (closed) {
            return
        }
        // Only a warning is logged here; no scan is submitted.
        logger.warn(NativeCore.decode(1676757978))
    }

    /**
     * Stops new submissions and shuts down the executors. A task that is already queued or
     * running still finishes.
     */
    override fun close() {
        closed = true
        executor.shutdown()
        scheduledExecutor.shutdown()
    }

    class LoadedLibraryScanTask constructor(
        trackedLibraries: HashSet<URI>,
        private val profiles: HashMap<URI, LoadedLibraryProfile>,
        private val sink: NewsroomService.ProfileSink<LoadedLibraryProfile>,
        private val logUtils: LogUtils,
        private val fileStatProvider: FileStatProvider,
        private val libraryScanner: LibrarySnapshotLoader,
        private val hashProvider: HashProvider,
        @JvmField val policyManager: PolicyManager,
        private val sdkTracker: SdkVersionChecker,
        private val pathMatcher: LibraryPathMatcher
    ) : Runnable {

        /**
         * The copy keeps later changes to the shared registry out of a running task.
         */
        @JvmField val trackedLibraries: HashSet<URI> = HashSet(trackedLibraries)
        /**
         * This holds URIs under the app package that were freshly recorded in this pass. It is
         * used to skip duplicates and to find cached profiles of the same library.
         */
        private val matchedUris = arrayListOf<URI>()

        override fun run() {
            logger.info(NativeCore.decode(593946633))
            try {
                // Order matters: processing removes the seen entries from profiles, so the two
                // report steps that follow act only on profiles not seen in this snapshot.
                val snapshot = libraryScanner.loadSnapshot()
                val fileLibraryEntries = ArrayList(snapshot.fileEntries)
                logger.info(NativeCore.decode(1211960580))

                pruneLibraries(fileLibraryEntries)
                logger.info(NativeCore.decode(385983159))

                // The same flag decides both whether existing profiles are reused in
                // processLibraries and how leftovers are reported.
                val reportAll = sdkTracker.shouldUpdate()

                processLibraries(fileLibraryEntries, reportAll)
                reportRemovedLibraries()
                reportLibraries(reportAll)

                sink.refreshScheme(NativeCore.decode(1184626344))
                // This is reached only when every step above finished, so a failed pass does not
                // save the device SDK version.
                val deviceSdk: Int = sdkTracker.deviceInfoUtils.sdkVersion
                sdkTracker.store.setVersion(deviceSdk)
            } catch (e: LibrarySnapshotException) {
                logger.error(NativeCore.decode(388962855), e)
                // The error is rethrown to the caller of run, because the sibling RuntimeException
                // handler below does not catch it.
                throw RuntimeException(e)
            } catch (e: PolicyFileRuntimeException) {
                // This handler is placed before the general RuntimeException handler so policy
                // errors are logged without a stack trace.
                logger.error(NativeCore.decode(2003585247))
            } catch (e: RuntimeException) {
                logger.error(NativeCore.decode(1696077181), e)
            }
        }

        private fun pruneLibraries(
            fileLibraryEntries: ArrayList<LibraryStateSnapshot.FileEntry>,
        ) {
            // The predicate is true when the entry's URI path contains the package name, and also
            // when no URI can be built. It is false for a null path.
            val libraryFilter = Predicate2<LibraryStateSnapshot.FileEntry> filter@{
                val uri = try {
                    URI(
                        NativeCore.decode(2007016076),
                        NativeCore.decode(1451079707),
                        it.label,
                        null,
                        null
                    )
                } catch (err: URISyntaxException) {
                    logger.error("failed to generate URI", err)
                    return@filter true
                }
                val path: String? = uri.path
                path?.contains(pathMatcher.context.packageName) ?: false
            }
            Filters.removeUnmatched(fileLibraryEntries, libraryFilter)
        }

        private fun processLibraries(
            libraries: ArrayList<LibraryStateSnapshot.FileEntry>,
            newReportingSdk: Boolean
        ) {
            for (entry in libraries) {
                val libraryUri = try {
                    URI(NativeCore.decode(2007016076), NativeCore.decode(1451079707), entry.label, null, null)
                } catch (e: URISyntaxException){
                    logger.error(NativeCore.decode(1347021206), e)
                    continue
                }
                val libraryPath: String = libraryUri.path
                if (libraryPath.contains(pathMatcher.context.packageName)) {
                    // A second path under the package that matches an already recorded library is
                    // skipped. Its cached profile stays in profiles, so reportRemovedLibraries
                    // marks it for pending removal.
                    if (matchedUris.any { pathMatcher.isSameLibrary(it, libraryUri) }) {
                        continue
                    }
                }
                // Removing the entry here is what leaves profiles holding only libraries absent
                // from this snapshot. Entries whose URI fails to build keep their profiles.
                val existingProfile = profiles.remove(libraryUri)
                try {
                    // An existing profile is reused with a fresh last_observed only when no full
                    // report is due. Otherwise the library is stat'ed and hashed again.
                    if (!newReportingSdk && existingProfile != null) {
                        val profile = buildProfile(existingProfile, true)
                        sink.storeProfile(libraryUri, profile)
                    } else {
                        recordLibrary(libraryUri, entry.label)
                        if (libraryPath.contains(pathMatcher.context.packageName)) {
                            // Only freshly recorded libraries join matchedUris; reused profiles do
                            // not.
                            matchedUris.add(libraryUri)
                        }
                    }
                } catch(e: IOException) {
                    logger.error(NativeCore.decode(1290704237), e)
                }
            }
        }

        private fun reportRemovedLibraries() {
            // The keys are copied so profiles can be changed inside the loop.
            for (cachedLibraryUri in ArrayList(profiles.keys)) {
                for (matchedUri in matchedUris) {
                    if (pathMatcher.isSameLibrary(matchedUri, cachedLibraryUri)) {
                        sink.denotePendingRemoval(cachedLibraryUri)
                        profiles.remove(cachedLibraryUri)
                    }
                }
            }
            // The list is cleared so a later call to run starts empty.
            matchedUris.clear()
        }

        private fun reportLibraries(newReportingSdk: Boolean) {
            // A full report marks every leftover profile for pending removal, because its library
            // was not in the snapshot. Otherwise each leftover is re-stored as inactive with its
            // old timestamps. In both cases the entries stay in profiles.
            if (newReportingSdk) {
                logger.info(NativeCore.decode(1851778718), profiles.size)
                for (uri in profiles.keys) {
                    sink.denotePendingRemoval(uri)
                }
            } else {
                logger.info(NativeCore.decode(1594412141), profiles.size)
                for (uri in profiles.keys) {
                    val profile = profiles[uri] ?: continue
                    try {
                        sink.storeProfile(uri, buildProfile(profile, false))
                    } catch (e: IOException) {
                        logger.error(NativeCore.decode(1252025599), e)
                    }
                }
            }
        }

        @Throws(IOException::class)
        private fun recordLibrary(uri: URI, path: String) {
            var stat: Stat? = null
            try {
                // lstat does not follow symbolic links, so a link is described by its own
                // attributes. On failure stat stays null and the profile is stored without file
                // attributes.
                stat = Os.lstat(path)
            } catch (errno: ErrnoException) {
                // errno 13 (EACCES) is not logged
                if (errno.errno != 13) {
                    logger.warn(
                        NativeCore.decode(1427491678),
                        errno.message,
                        logUtils.getSanitizedUriOrPath(path)
                    )
                }
            }
            val libraryProfile: LoadedLibraryProfile.Builder = LoadedLibraryProfile.Builder().
            path(path)
            val now = DateUtils.dateToISO8601(Date())
            libraryProfile.first_observed(now)
            libraryProfile.last_observed(now)
            libraryProfile.currently_loaded(true)
            if (stat != null) {
                libraryProfile.size(stat.size)
                    .mode(stat.mode)
                    .uid(stat.uid)
                    .gid(stat.gid)
                    .atime(stat.atime)
                    .mtime(stat.mtime)
                    .ctime(stat.ctime)
                // regular file check on the file type bits of the mode
                val isFile = (stat.mode.toInt() and 0xf000) == 32768
                if (isFile) {
                    val file = File(path)
                    try {
                        // A read failure while hashing is only logged, and the profile is still
                        // stored without a hash.
                        libraryProfile.sha256(HashUtils.SHA256(file))
                    } catch (e: IOException) {
                        logger.warn(
                            NativeCore.decode(1733043250),
                            logUtils.getSanitizedUriOrPath(path)
                        )
                    } catch (e: NoSuchAlgorithmException) {
                        // Converted to IOException, this reaches the handler in processLibraries,
                        // so the library gets no stored profile.
                        throw IOException(NativeCore.decode(428005342), e)
                    }
                }
            }
            sink.storeProfile(uri, libraryProfile.build())
        }

        private fun buildProfile(
            oldProfile: LoadedLibraryProfile,
            active: Boolean
        ): LoadedLibraryProfile {
            // File attributes, install name and version are carried over from the old profile.
            // Only the loaded flag and the timestamps change.
            val libraryBuilder = Library.Builder().file_attributes(oldProfile.getFileAttributes())
                .install_name(oldProfile.getInstallName()).version(oldProfile.getVersion())
                .currently_loaded(active)

            if (active) {
                val now = DateUtils.dateToISO8601(Date())
                // For an active library, a first_observed that is missing or empty is set to now.
                // last_observed is always set to now.
                if (StringUtils2.isEmpty(oldProfile.getFirstObservedTimeStamp())) {
                    libraryBuilder.first_observed(now)
                } else {
                    libraryBuilder.first_observed(oldProfile.getFirstObservedTimeStamp())
                }
                libraryBuilder.last_observed(now)
            } else {
                // For an inactive library, both timestamps are kept as they were.
                libraryBuilder.first_observed(oldProfile.getFirstObservedTimeStamp())
                libraryBuilder.last_observed(oldProfile.getLastObservedTimeStamp())
            }

            return LoadedLibraryProfile(libraryBuilder.build())
        }


        companion object {
            @JvmField val knownMediaTypes = listOf(
                MediaTypeValues.JAR,
                MediaTypeValues.DEX,
                MediaTypeValues.ELF_DSO,
                MediaTypeValues.ELF_EXE,
                MediaTypeValues.ELF_UNKNOWN,
            )
        }
    }

    class HashProvider

    companion object {

        /**
         * This single logger is shared by the investigator and its scan tasks.
         */
        @JvmField val logger: Logger = LoggerFactory.getLogger(LoadedLibraryInvestigator::class.java)

        private val threadName = LoadedLibraryInvestigator::class.java.name
        private val scheduledThreadName = "Scheduled${LoadedLibraryInvestigator::class.java.name}"
        /**
         * This set is created once per process and shared by all investigators; each task copies
         * it.
         */
        private val trackedLibraryRegistry = hashSetOf<URI>()
    }
}
