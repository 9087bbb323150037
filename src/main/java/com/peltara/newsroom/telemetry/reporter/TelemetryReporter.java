/*
 * Declares one entry point, start, which receives the completion handle for a reporting run.
 */
package com.peltara.newsroom.telemetry.reporter;

import com.peltara.newsroom.telemetry.CompletionHandle;

public interface TelemetryReporter<T> {
    void start(CompletionHandle completionHandle);
}
