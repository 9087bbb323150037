package com.peltara.newsroom.telemetry;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Runs one telemetry report that the manifest manager's dispatcher enqueued: the telemetry is
 * reported and published to Metron, and the result receiver of the intent hears the report's end
 * state, with the telemetry in the result bundle.
 */
public class TelemetryServiceDispatcher extends JobIntentService {
    public static final Logger logger = LoggerFactory.getLogger(TelemetryServiceDispatcher.class);

    /** End states of a report; the result code sent is the ordinal. */
    public enum State {
        DONE,
        ERROR
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Telemetry telemetry = (Telemetry) intent.getSerializableExtra(NativeCore.decode(1189338235));
        ResultReceiver receiver = intent.getParcelableExtra(NativeCore.decode(1467360181));
        if (telemetry == null) {
            return;
        }
        State state = State.ERROR;
        TelemetryManager manager = TelemetryFactory.create(telemetry, PublisherType.METRON);
        try {
            CompletionLatch completion = manager.submit(telemetry);
            // A zero timeout waits without limit; a wakeup before the end waits again.
            boolean ended = false;
            while (!ended) {
                ended = completion.await(0, TimeUnit.MILLISECONDS);
            }
            if (completion.isDone()) {
                state = State.DONE;
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            logger.error(telemetry.event(), e);
        } catch (RuntimeException e) {
            logger.error(telemetry.event(), e);
        } finally {
            manager.close();
        }
        if (receiver != null) {
            Bundle resultData = new Bundle();
            resultData.putSerializable(NativeCore.decode(1959872617), telemetry);
            receiver.send(state.ordinal(), resultData);
        }
    }
}
