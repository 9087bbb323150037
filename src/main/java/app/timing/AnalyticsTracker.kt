package app.timing

import app.strings.NativeCore
import app.ui2.BaseActivity
import com.microsoft.appcenter.analytics.Analytics
import com.microsoft.appcenter.crashes.Crashes

/**
 * Holds properties that are merged into every event this instance sends.
 */
class AnalyticsTracker {

    /**
     * Keys may be null. Setting a key again replaces its value.
     */
    val properties = mutableMapOf<String?, String>()

    fun setProperty(key: String?, value: String) {
        properties[key] = value
    }

    fun trackEvent(
        eventName: String?,
        eventProperties: Map<String, String>?
    ) {
        // In `it + properties`, the right-hand map wins, so a stored property overrides an event
        // property with the same key. Null eventProperties sends only the stored ones.
        val combinedProperties = eventProperties?.let { it + properties } ?: properties
        Analytics.trackEvent(eventName, combinedProperties)
    }

    /** The screens' name for [trackEvent]. */
    fun logEvent(eventName: String?, eventProperties: Map<String, String>?) = trackEvent(eventName, eventProperties)

    fun trackTiming(eventName: String?, timingInMilliseconds: Long) {
        val eventProperties = HashMap<String, String>()
        eventProperties[NativeCore.d(1335921693)] = timingInMilliseconds.toString()
        // Stored properties are added last, so a stored property with the timing key replaces the
        // measured value.
        Analytics.trackEvent(eventName, eventProperties + properties)
    }

    /** The screens' form of [Companion.reportError]. */
    fun reportError(throwableName: String?, throwable: Throwable) = Companion.reportError(throwableName, throwable)

    companion object {
        // Queues a handled error report with App Center Crashes, tagged with the given name.
        fun reportError(throwableName: String?, throwable: Throwable) {
            val customProperties = mapOf(
                NativeCore.d(2050237045) to BaseActivity.state.toString(),
                NativeCore.d(445659990) to throwableName
            )
            // Crashes queues the report as a handled-error log with a fresh random id, so
            // repeated reports of one throwable are never merged by id; null values are dropped.
            @Suppress("UNCHECKED_CAST")
            Crashes.trackError(throwable, customProperties as Map<String, String>, null)
        }
    }
}
