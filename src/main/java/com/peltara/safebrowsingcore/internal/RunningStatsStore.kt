/*
 * Keeps running statistics as float values in the app's default SharedPreferences, reached through
 * one lazily created instance. incrementCount bumps a counter, accumulate adds to a stored sum and
 * writes a derived average, and updateVariance maintains count, mean, variance and sum together.
 * Every write goes through saveFloat, one key at a time.
 */
package com.peltara.safebrowsingcore.internal

import android.content.SharedPreferences
import com.peltara.androidcommons.AndroidCommonsComponent
import com.peltara.commonclient.application.ApplicationScope
import com.peltara.commonplatform.Components
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import android.preference.PreferenceManager

/**
 * It is used to store some runtime information.
 */
@ApplicationScope
class RunningStatsStore {
    companion object {
        private var instance: RunningStatsStore? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): RunningStatsStore {
            // Synchronized, so concurrent first calls still create only one instance.
            if (instance == null) {
                instance = RunningStatsStore()
            }
            return instance!!
        }
    }

    val preferences: SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(Components.from(AndroidCommonsComponent::class.java).context())
    private val logger: Logger = LoggerFactory.getLogger(RunningStatsStore::class.java)

    fun incrementCount() {
        val key = app.strings.H_2.d(744257146)
        // A missing key reads as 0, so the first call stores 1.
        var count = preferences.getFloat(key, 0f)
        saveFloat(key, ++count)
    }

    fun accumulate(sum: Float) {
        logger!!.javaClass
        val countKey = app.strings.H_2.d(897477155)
        val sumKey = app.strings.H_2.d(387778639)
        val count = preferences.getFloat(countKey, 0f)
        // Despite its name, avg starts as the stored sum read from sumKey.
        var avg = preferences.getFloat(sumKey, 0f)
        val newSum = avg + sum
        val avgKey = app.strings.H_2.d(2055897240)

        // There are cases where we need to reset the values if they overflow, if the count goes to
        // zero, or are -inf or inf(Float).
        if (count <= 0 || avg.isInfinite()) {
            logger!!.javaClass
            saveFloat(countKey, 1f)
            saveFloat(avgKey, sum)
            saveFloat(sumKey, sum)
        } else {
            // Example: count 4, stored sum 10 and sum 2 give newSum 12 and avg 12 / 4 = 3; this
            // method writes countKey only on reset, so it divides by whatever count the
            // preferences hold.
            avg = newSum / count
            saveFloat(avgKey, avg)
            saveFloat(sumKey, newSum)
            logger!!.javaClass
        }
    }

    fun updateVariance(statValue: Float) {
        logger!!.javaClass
        val countKey = app.strings.H_2.d(255774683)
        val avgKey = app.strings.H_2.d(1372718396)
        val varKey = app.strings.H_2.d(360648411)
        val sumKey = app.strings.H_2.d(1823621975)
        val countPrev = preferences.getFloat(countKey, 0f)
        val avgPrev = preferences.getFloat(avgKey, 0f)
        var varPrev = preferences.getFloat(varKey, 0f)
        val sumPrev = preferences.getFloat(sumKey, 0f)
        val countNext = countPrev + 1
        val sumNext = sumPrev + statValue

        // There are cases where we need to reset the values if they overflow, if the count goes to
        // zero, or are -inf or inf(Float)
        if (countPrev <= 0 || varPrev.isInfinite() || sumPrev.isInfinite()) {
            logger!!.javaClass
            saveFloat(countKey, 1f)
            saveFloat(avgKey, statValue)
            // A lone sample has zero spread, so after a reset the next value at distance d from it
            // yields a variance of d * d / 2.
            saveFloat(varKey, 0f)
            saveFloat(sumKey, statValue)
        } else {
            // Matches the running update of the sample variance: with countPrev 2, avgPrev 3,
            // varPrev 2 (the values 2 and 4) and statValue 6, delta is 3 and r is 0.5, so the
            // variance becomes 9 / 3 + 0.5 * 2 = 4 and the mean 12 / 3 = 4, the sample variance
            // and mean of 2, 4 and 6.
            val delta = statValue - avgPrev
            val r = (countPrev - 1) / countPrev
            saveFloat(countKey, countNext)
            saveFloat(avgKey, sumNext / countNext)
            saveFloat(varKey, delta * delta / countNext + r * varPrev)
            saveFloat(sumKey, sumNext)
            logger!!.javaClass
        }
    }

    fun saveFloat(key: String?, value: Float) {
        logger!!.javaClass
        val editor = preferences!!.edit()
        editor.putFloat(key, value)
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the next getFloat already sees the value; each call uses its own editor, so a
        // multi-key update is not written as one unit.
        editor.apply()
    }
}
