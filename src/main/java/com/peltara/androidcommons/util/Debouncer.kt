package com.peltara.androidcommons.util

import java.util.Timer
import java.util.TimerTask

class Debouncer(private val timer: Timer, private val delay: Long) {
    private var pendingTask: TimerTask? = null

    /**
     * Daemon timer, so a pending task does not keep the process alive.
     */
    constructor(delay: Long) : this(Timer(true), delay)

    /**
     * Execute this method with a new function as a parameter.
     * This will cancel the previously scheduled task
     */
    @Synchronized
    fun debounce(debounceCallback: DebounceCallback) {
        // Cancelling the previous task means only the last call within delay runs.
        pendingTask?.cancel()
        pendingTask = object : TimerTask() {
            override fun run() {
                debounceCallback.execute()
            }
        }
        timer.schedule(pendingTask, delay)
    }
}
