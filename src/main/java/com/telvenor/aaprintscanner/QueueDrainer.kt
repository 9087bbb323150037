/*
 * A Runnable with two behaviors, chosen by which constructor built it. Built from a controller, it
 * refreshes the controller's screen page. Built from an EventQueue, it drains the queue: it polls
 * one event at a time under the queue's lock, dispatches each one, and logs timings when FINE
 * logging is on.
 */
package com.telvenor.aaprintscanner

import java.util.logging.Level
import logging.ViewFinder
import strings.StringTable
import tasks.EventQueue

/**
 * mode 0 selects the controller path and 1 the queue path. target holds the matching object and is
 * cast back to its type in run.
 */
class QueueDrainer private constructor(
    val mode: Int,
    val target: Any,
) : Runnable {

    constructor(queue: EventQueue) : this(1, queue)
    constructor(controller: CaptureController, session: FingerCaptureSession)
        : this(0, controller)

    override fun run() = when (mode) {
        0 -> ((target as CaptureController).screen as ScanScreen).refreshPage()
        else -> drain()
    }

    private fun drain() {
        val q = target as EventQueue
        while (true) {
            // The queue lock is held only for the poll, so dispatch runs unlocked. The loop ends
            // when poll returns null.
            val ev = synchronized(q) { q.poll() } ?: break
            val w = ev.worker!!
            val fine = EventQueue.logger.isLoggable(Level.FINE)
            // -1 means that no start time was taken because FINE logging is off.
            val t0 = if (fine) System.nanoTime() else -1L
            if (fine) ViewFinder.log(ev, w, StringTable.decode(1057145027))
            try {
                try {
                    EventQueue.dispatch(q, ev)
                } catch (e: Throwable) {
                    // Reschedule this drainer before rethrowing
                    q.executor.execute(this)
                    throw e
                }
            } catch (e: Throwable) {
                // Logs the elapsed time for the failed event before rethrowing.
                if (fine) ViewFinder.log(ev, w, ViewFinder.formatDuration(System.nanoTime() - t0) + StringTable.decode(738792439))
                throw e
            }
            if (fine) ViewFinder.log(ev, w, ViewFinder.formatDuration(System.nanoTime() - t0) + StringTable.decode(1413458899))
        }
    }
}
