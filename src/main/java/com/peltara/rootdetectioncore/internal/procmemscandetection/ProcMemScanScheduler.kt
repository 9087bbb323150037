/*
 * Queues six report tasks, one per proc-mem-scan type, on a single-thread executor, so they run
 * one after another in submission order and off the caller's thread.
 */
package com.peltara.rootdetectioncore.internal.procmemscandetection

import android.content.Context
import com.peltara.rootdetectioncore.internal.RootDetectionRule.DetectionType
import java.util.concurrent.Executors

class ProcMemScanScheduler(context: Context) {

    private val publisher = ProcMemScanDetectionPublisher(context)
    /**
     * There is a single worker thread, so tasks never overlap and the shared publisher serves one
     * task at a time.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Returns right after submitting. The returned Futures are dropped, so an exception thrown
     * inside a task never reaches the caller.
     */
    fun scheduleScans() {
        executor.submit({ scheduleReportZygisk() })
        executor.submit({ scheduleReportZygiskLsposed() })
        executor.submit({ scheduleReportZygiskHadError() })
        executor.submit({ scheduleReportKsu() })
        executor.submit({ scheduleReportApatch() })
        executor.submit({ scheduleReportOther() })
    }

    /**
     * Each scheduleReport method calls the one-argument publishDetection, which only clears that
     * type's category. Called directly, it runs on the caller's thread.
     */
    fun scheduleReportZygisk() {
        publisher.publishDetection(DetectionType.PROC_MEM_SCAN_ZYGISK)
    }

    fun scheduleReportZygiskLsposed() {
        publisher.publishDetection(DetectionType.PROC_MEM_SCAN_ZYGISK_LSPOSED)
    }

    fun scheduleReportZygiskHadError() {
        publisher.publishDetection(DetectionType.PROC_MEM_SCAN_ZYGISK_HAD_ERROR)
    }

    fun scheduleReportKsu() {
        publisher.publishDetection(DetectionType.PROC_MEM_SCAN_KSU)
    }

    fun scheduleReportApatch() {
        publisher.publishDetection(DetectionType.PROC_MEM_SCAN_APATCH)
    }

    fun scheduleReportOther() {
        publisher.publishDetection(DetectionType.PROC_MEM_SCAN_OTHER)
    }

}
