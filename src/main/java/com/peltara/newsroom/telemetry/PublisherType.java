package com.peltara.newsroom.telemetry;

/** Where TelemetryFactory's publisher sends the reports: to Metron, or nowhere. */
public enum PublisherType {
    METRON,
    NONE
}
