/*
 * Runs the property-based service scan and publishes the outcome through RalveTixResultPublisher.
 * RalveTixRunnable reads system properties natively and keeps the service keys whose names fit the
 * configured pattern and are not on the known list. It compares these with what preferences hold
 * from the last boot. On a first run it only records; on a new boot it unions the old and new sets
 * and reports them when the count falls in the configured window; on the same boot it republishes
 * the stored database entry. scheduleScan queues a clearing of this category's detections on the
 * single worker thread.
 */
package com.peltara.rootdetectioncore.internal.servicespropertyscandetection

import android.content.Context
import android.os.SystemClock
import com.peltara.androidcommons.util.IOUtils
import com.peltara.androidcommons.util.NamedThreadFactory
import com.peltara.rootdetectioncore.RootDetectionStatus
import com.peltara.rootdetectioncore.internal.RootDetectionRule
import com.peltara.rootdetectioncore.internal.RootDetectionRules
import com.peltara.rootdetectioncore.internal.db.RootDetectionPrefs
import com.peltara.rootdetectioncore.internal.db.RootDetectionRepository
import org.slf4j.LoggerFactory
import ClassRegistry.NativeCore
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.concurrent.Executors
import java.util.regex.Pattern

/**
 * Detector class that implements this entire scan
 */
class RalveTixDetector(
    context: Context,
    private val ruleFactory : RootDetectionRules
){


    companion object {
        private val LOGGER = LoggerFactory.getLogger(RalveTixDetector::class.java)
    }

    private val magiskPublisher = RalveTixResultPublisher(context)
    private val rootDetectionStore = RootDetectionRepository.getInstance(context)
    /**
     * A single worker thread, so submitted tasks run one at a time, in the order they were
     * submitted.
     */
    private val executor = Executors.newSingleThreadExecutor(
        NamedThreadFactory(
            "RalveTixMagiskDetectionInvestigator"
        )
    )
    private val nativeHelper = RalveTixNativeHelper()
    private val prefs = RootDetectionPrefs(context)

    fun scheduleScan() {
        executor.submit(Runnable {
            magiskPublisher.clearDetections(RootDetectionStatus.Category.PROP_SCAN_DETECTION, emptySet())
        })
    }


    class RalveTixRunnable(
        private val rootDetectionStore: RootDetectionRepository,
        private val ruleFactory: RootDetectionRules,
        private val publisher: RalveTixResultPublisher,
        private val extendedRulesManager: ExtendedRulesManager,
        private val nativeHelper: RalveTixNativeHelper,
        private val ralveTixHelper: RalveTixHelper,
        private val prefs: RootDetectionPrefs
    )  : Runnable {

        /**
         * A non-empty list becomes a detection under the rule's assessment id. A null or empty
         * list clears instead, passing 0, because the publisher ignores the id when the result is
         * null.
         */
        fun publishServices(rule: RootDetectionRule, services: List<String>?) {
            if (services != null && !services.isEmpty()) {
                publisher.publishResult(rule.assessmentId, RalveTixResult(services))
                return
            }
            publisher.publishResult(0, null)
        }

        override fun run() {

            // A missing or disabled rule ends the run with a clearing publish before any state is
            // read or written.
            val ralveTixRule = ruleFactory.findRule(RootDetectionRule.DetectionType.PROP_SCAN_MAGISK)
            if (ralveTixRule == null) {
                publisher.publishResult(0,null)
                return
            }
            if(!ralveTixRule.enabled){
                publisher.publishResult(0,null)
                return
            }
            // The boot marker saved by the previous run; it is null when nothing has been stored
            // yet.
            var storedBootTime = prefs.prefs.sharedPrefs.getString(NativeCore.decode(1820197145), null)
            var currentBootTime = ""
            var fileInputStream: FileInputStream? = null

            try {
                fileInputStream = FileInputStream(NativeCore.decode(1674689722))

                val inputReader = InputStreamReader(fileInputStream, NativeCore.decode(832077075))
                val bufferedReader = BufferedReader(inputReader)

                // The trimmed first line of the file identifies the current boot. On IOException
                // the error is logged and a fixed fallback value is used instead.
                currentBootTime = bufferedReader.readLine().trim()
            } catch (e: IOException) {
                RalveTixHelper.LOGGER.error(NativeCore.decode(2122379758), NativeCore.decode(792425926), e)
                currentBootTime = NativeCore.decode(2132393909)
            } finally {
                IOUtils.closeQuietly(fileInputStream)
            }

            if(currentBootTime.isEmpty()){
                // Estimates the wall-clock moment of boot in 10 ms units. For example, now =
                // 1,000,000,000 ms minus 400,000 ms since boot gives 999,600,000, which is stored
                // as "99960000".
                currentBootTime = ((System.currentTimeMillis() - SystemClock.elapsedRealtime())/10).toString()
            }

            val storedNumberOfServeices = prefs.getStoredValues()
            val currentServiceSet = HashSet<String>()
            val allProperties = nativeHelper.getProperties()
        
            if (allProperties == null || allProperties.isEmpty()){
                // With no properties there is nothing to compare. The exception leaves run,
                // because only the new-boot branch catches it.
                throw ServicesPropertyScanException()
            }

            for (prop in allProperties) {
                val key = prop.key
                if (prop.value == NativeCore.decode(1262423502) && key.startsWith(NativeCore.decode(57056675), false)) {
                    // Drops the first nine characters of the key. The rest is the name checked
                    // against the pattern and the known list, while the full key is what gets
                    // recorded.
                    val serviceName = key.substring(9)
                    val pattern = Pattern.compile(ralveTixHelper.extendedRulesManager.pattern)
                    if (!pattern.matcher(serviceName).matches()) {
                        continue
                    }
                    // The pattern and names come from the helper's manager, whereas the count
                    // window below uses the extendedRulesManager parameter.
                    var knownServices: List<String> = ralveTixHelper.extendedRulesManager.serviceNames
                    if (knownServices.isEmpty()) {
                        ExtendedRulesManager.LOGGER.error(NativeCore.decode(964316662))
                        // An empty configured list falls back to the defaults, and an error is
                        // logged.
                        knownServices = ExtendedRulesManager.DEFAULT_SERVICE_NAMES
                    }
                    if (knownServices.contains(serviceName)) {
                        continue
                    }
                    currentServiceSet.add(prop.key)
                }
            }

            // On a first run, or when state is missing, the baseline is recorded and nothing is
            // reported, so this branch never raises a detection.
            if(storedBootTime == null || storedBootTime.isEmpty() || null == storedNumberOfServeices) {
                //We Don't Have Anything Stored, continue on
                prefs.storeValues(currentServiceSet)
                prefs.storeValue(currentBootTime)
                publishServices(ralveTixRule, null)
            } else if (storedBootTime != currentBootTime){
                //New Boot, No Threats Returned
                // unless we have something to report

                try{
                    // Union of this boot's keys with the previous boot's, so a key seen in both is
                    // counted once. Example with min 2 and max 3: {a,b} and {b,c} give 3 keys,
                    // which are reported; adding d gives 4, which clears.
                    val combinedServices = currentServiceSet.plus(storedNumberOfServeices)

                    // A max of 0 disables the upper bound, leaving only the minimum check.
                    if(extendedRulesManager.maxMatches == 0) {
                        //Only Looking at Min Values
                        if(combinedServices.size >= extendedRulesManager.minMatches) {
                            publishServices(ralveTixRule, combinedServices.toList())
                        } else{
                            publishServices(ralveTixRule, null)
                        }
                    } else if(combinedServices.size >= extendedRulesManager.minMatches && combinedServices.size <= extendedRulesManager.maxMatches) {
                        //Service Number Range
                        publishServices(ralveTixRule, combinedServices.toList())
                    } else{
                        publishServices(ralveTixRule, null)
                    }
                }catch (se:ServicesPropertyScanException){
                    LOGGER.error(NativeCore.decode(66135303))
                    publishServices(ralveTixRule, null)
                }

                // The new baseline replaces the old one after publishing, so the next boot is
                // compared against this one.
                prefs.storeValue(currentBootTime)
                prefs.storeValues(currentServiceSet)
            }else {
                try {
                    //Same boot, republish the stored result
                    rootDetectionStore.lock.lock()
                    rootDetectionStore.assertLockHeld()
                    val entry = rootDetectionStore.database.dao().findByIdAndCategory(
                        ralveTixRule.assessmentId,
                        RootDetectionStatus.Category.PROP_SCAN_DETECTION
                    )

                    // A missing link anywhere in the chain yields null, which leads to a clearing
                    // publish.
                    val services = entry?.firmwareContext?.props_scan?.service_names
                    services?.let {
                        publishServices(ralveTixRule, it)
                    } ?: publishServices(ralveTixRule, null)
                } finally{
                    rootDetectionStore.lock.unlock()
                }
            }

        }
    }
}
