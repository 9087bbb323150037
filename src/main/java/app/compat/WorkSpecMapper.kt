/*
 * Converts Room query rows that describe WorkManager jobs into public WorkInfo objects through
 * apply, which lets the class serve as a Function for mapping query results. For each row it takes
 * the first progress entry, parses the id, copies the tags, decides periodicity from the interval,
 * and computes a next run time only for enqueued work. The other members are unrelated helpers: a
 * VpnState call, a transition-cancel forwarder, and static arithmetic and string builders.
 */
package app.compat

import androidx.arch.core.util.Function
import androidx.transition.Transition
import androidx.work.Data
import com.peltara.vpncore.VpnState
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import java.io.InputStream
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class WorkSpecMapper : Function<Any?, Any?> {

    fun map(obj: Any?): Any? = VpnState.inConflicting(obj as VpnState)

    fun accept(obj: Any?) {
        val input = obj as InputStream

        throw IllegalArgumentException(String.format("Cannot read more than %,d into a byte array", *arrayOf<Int>(Int.MAX_VALUE)))

    }

    /**
     * A null list maps to null rather than to an empty list. Otherwise the output keeps the input
     * order and holds one WorkInfo per row.
     */
    override fun apply(obj: Any?): Any? {
        val list: List<*>? = obj as List<*>?
        return list?.let { list2 ->
            val list1 = ArrayList<WorkInfo>(list2.size)
            for (workSpecRow in list2) {
                // A null element fails at the !! on the next line with a NullPointerException. An
                // id that is not a valid UUID string makes UUID.fromString throw.
                val row = workSpecRow as WorkSpec.WorkInfoPojo?
                val errorDetails = row!!.progress
                // An empty progress list falls back to Data.EMPTY.
                val firstError = if (errorDetails.isEmpty()) Data.EMPTY else errorDetails.get(0)
                val workId = UUID.fromString(row.id)
                val state = row.state
                // Copying into a HashSet drops duplicate tags and gives the WorkInfo its own set,
                // separate from the row's collection.
                val allTags = HashSet(row.tags)
                val creatorPackageName = row.output
                val retryCount = row.runAttemptCount
                val periodicInterval = row.generation
                val inputData = row.constraints
                val output = row.initialDelay
                // Any non-zero interval marks the work as periodic. PeriodicityInfo is built only
                // in that case; otherwise null is passed.
                val isPeriodic = row.intervalDuration != 0L

                val nextRetryDeltaMs = if (isPeriodic) {
                    val jSumPeriodic = row.intervalDuration
                    val jSumRetry = row.flexDuration
                    WorkInfo.PeriodicityInfo(jSumPeriodic, jSumRetry)
                } else {
                    val nextRetryDeltaMs = null
                    nextRetryDeltaMs
                }
                // Only enqueued work gets a computed next run time, and every other state reports
                // Long.MAX_VALUE. Inside this branch the state test in isInitial is always true,
                // so it reduces to retryCount > 0: 0 attempts gives false and 2 gives true.
                val baseTimeMs = if (row.state == WorkInfo.State.ENQUEUED) {
                    val isInitial = row.state == WorkInfo.State.ENQUEUED && retryCount > 0
                    WorkSpec.calculateNextRunTime(isInitial, retryCount, row.backoffPolicy, row.backoffDelayDuration, row.lastEnqueueTime, row.periodCount, isPeriodic, output, row.flexDuration, row.intervalDuration, row.nextScheduleTimeOverride)
                } else Long.MAX_VALUE
                list1.add((WorkInfo(workId, state, allTags, creatorPackageName, firstError, retryCount, periodicInterval, inputData, output, nextRetryDeltaMs, baseTimeMs, row.stopReason)))
            }
            list1
        }
    }

    fun b(entry: Transition.TransitionListener, owner: Transition, flag: Boolean) {
        // flag is ignored.
        entry.onTransitionCancel(owner)
    }

    companion object {
        /**
         * Plain Int addition and multiplication wrap on overflow, so sumOf4(Int.MAX_VALUE, 1, 0,
         * 0) yields Int.MIN_VALUE.
         */
        @JvmStatic
        fun sumOf4(i: Int, i2: Int, i3: Int, i4: Int): Int {
            return i + i2 + i3 + i4
        }
        /**
         * Adds the string's hash code to i before multiplying by i2. For example, i = 1 and i2 = 3
         * with "a" (hash 97) gives (1 + 97) * 3 = 294.
         */
        @JvmStatic
        fun hashMix(i: Int, i2: Int, str: String): Int {
            return (i + str.hashCode()) * i2
        }
        @JvmStatic
        fun concatWithClass(s1: String, cls: Class<*>, s2: String): String {
            val sb = StringBuilder(s1)
            // Appending a Class uses its toString, so the text has a "class " or "interface "
            // prefix before the name.
            sb.append(cls)
            sb.append(s2)
            return sb.toString()
        }

        /**
         * Returns the builder rather than a String so callers can keep appending.
         */
        @JvmStatic
        fun buildStringBuilder(msg: String, nameWorkers: String, endBracket: String): StringBuilder {
            val stringBuilder = StringBuilder(msg)
            stringBuilder.append(nameWorkers)
            stringBuilder.append(endBracket)
            return stringBuilder
        }
    }
}
