/*
 * Wraps a batch of logs and a session id in an EventLog and enqueues it on the analytics log
 * channel. When analytics.d is non-null, the batch is tagged with it and its key, and the batch is
 * dropped if that target reports disabled. When analytics.d is null, the batch is sent only if
 * analytics.f is true.
 */
package app.analytics;

import com.microsoft.appcenter.analytics.Analytics;

import app.channel.DefaultLogChannel;
import app.events.EventLog;
import app.strings.NativeCore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class LogEnqueueTask implements Runnable {
    public final Analytics analytics;
    public final String sessionId;
    public final List logs;

    public LogEnqueueTask(Analytics analytics, String sessionId, ArrayList logs) {
        this.analytics = analytics;
        this.sessionId = sessionId;
        this.logs = logs;
    }

    @Override
    public final void run() {
        var target = analytics.d;

        var logContainer = new EventLog();
        if (target != null) {
            if (!target.isEnabled()) {
                return;
            }
            logContainer.addTargetKey(target.key);
            logContainer.tag = target;

            if (target == analytics.d) {
                logContainer.extension = null;
            }
        } else if (!analytics.f) {
            return;
        }

        // Each enqueued container gets a fresh random UUID.
        logContainer.id = UUID.randomUUID();
        logContainer.sessionId = sessionId;
        logContainer.logs = logs;
        ((DefaultLogChannel) analytics.a).enqueue(logContainer, NativeCore.lookup(1512124530), 1);
    }
}
