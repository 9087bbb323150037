package com.peltara.metronclient;

/**
 * Told of each telemetry send: the attempt, then the response.
 */
public interface MetronRestEventListener {

    void onRequestAttempt(String requestId);

    void onRestEvent(MetronRestEvent restEvent);

    void setMetronEventSender(MetronEventSender metronEventSender);
}
