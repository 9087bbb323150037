package com.peltara.metronclient;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface MetronSenderComponent extends AndroidComponent {
    MetronEventSender metronEventSender();

    MetronMetadata metronMetadata();

    MetronSenderConfigProvider metronSenderConfigProvider();

    TelemetryHasherFactory telemetryHasherFactory();
}
