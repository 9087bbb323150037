/*
 * Only a 200, 201 or 202 response is considered. The event name is matched against the simple
 * class names of the sender config entries, and a match marked as a detection event triggers the
 * debouncer. The debouncer's execute callback queues an EvsazaPollTask on a single-thread
 * executor. Other status codes are ignored. Request attempts and sender injection do nothing.
 */
package com.peltara.sdkcoresecurity.internal

import com.peltara.androidcommons.util.DebounceCallback
import com.peltara.androidcommons.util.Debouncer
import com.peltara.androidcommons.util.NamedThreadFactory
import com.peltara.commonplatform.Components
import com.peltara.metronclient.MetronEventSender
import com.peltara.metronclient.MetronRestEvent
import com.peltara.metronclient.MetronRestEventListener
import com.peltara.metronclient.MetronSenderComponent
import com.peltara.metronclient.MetronSenderConfigProvider
import org.slf4j.LoggerFactory
import java.net.HttpURLConnection
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Listens to Metron REST events and, when a detection event has been sent successfully,
 * schedules a debounced evsaza poll.
 */
class MetronDetectionEventListener : MetronRestEventListener, DebounceCallback {
    private val configProvider: MetronSenderConfigProvider =
        Components.from(MetronSenderComponent::class.java).metronSenderConfigProvider()
    /**
     * With one named worker thread, queued poll tasks run one at a time and never overlap.
     */
    private val executor =
        Executors.newSingleThreadExecutor(NamedThreadFactory(threadName))
    /**
     * The debounce window is 2 minutes. How repeated calls inside it are collapsed is up to
     * Debouncer.
     */
    private val debouncer = Debouncer(debounceIntervalMs)

    override fun onRequestAttempt(requestId: String?) {
    }

    override fun onRestEvent(restEvent: MetronRestEvent) {
        when (restEvent.response.httpStatusCode) {
            HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_CREATED, HttpURLConnection.HTTP_ACCEPTED -> {
                // The loop continues after a match, so if several entries match the same name,
                // debounce is called once for each match.
                configProvider.map.entries.forEach {
                    // The match ignores case: a class named FooEvent matches the event name
                    // fooevent. The entry's config is only read when the names match.
                    if (it.key.simpleName.equals(restEvent.request.eventName, true) &&
                        it.value.get().isDetectionEvent
                    ) {
                        log.debug("Detection event occurred for ${restEvent.request.eventName}")
                        debouncer.debounce(this)
                    }
                }
            }
        }
    }

    /**
     * This only queues the poll task. EvsazaPollTask still skips the fetch if the last poll was
     * under 2 minutes ago.
     */
    override fun execute() {
        // A new task is built on every call, so each one looks up the ElroTorManager again.
        executor.submit(EvsazaPollTask())
    }

    override fun setMetronEventSender(metronEventSender: MetronEventSender) {
        // Not needed
    }

    companion object {
        private val log = LoggerFactory.getLogger(MetronDetectionEventListener::class.java)
        private val threadName = MetronDetectionEventListener::class.java.simpleName
        /**
         * This is 120,000 ms, the same value as the poll task's own minimum interval.
         */
        private val debounceIntervalMs = TimeUnit.MINUTES.toMillis(2L)
    }
}
