package com.ralnevio.documentreader.api;

import java.nio.charset.StandardCharsets;

/**
 * Hands analytics events of the reader's screens to the reader core, which sends them on.
 */
public final class AnalyticsSender {
    public final ResultsProcessor processor;

    public AnalyticsSender(ResultsProcessor processor) {
        this.processor = processor;
    }

    /**
     * Runs the core command with the event's data and JSON on the processing thread.
     */
    public void send(int command, String data, String json) {
        byte[] bytes = data != null ? data.getBytes(StandardCharsets.UTF_8) : null;
        processor.scheduler.execute(() -> processor.invokeCore(command, bytes, json));
    }
}
