/*
 * Bundles the private SharedPreferences file named "MetronEventSender." with the metadata from the
 * registered MetronSenderComponent, both looked up once at construction.
 */
package com.peltara.metronclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.commonplatform.Components;

/**
 * Persisted State for the MetronEventSender
 */
public final class MetronSenderState {
    public final SharedPreferences preferences;
    public final MetronMetadata metronMetadata;

    public MetronSenderState(Context context) {
        this.preferences = context.getSharedPreferences("MetronEventSender.", Context.MODE_PRIVATE);
        this.metronMetadata = Components.from(MetronSenderComponent.class).metronMetadata();
    }
}
