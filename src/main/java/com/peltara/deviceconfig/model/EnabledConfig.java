/*
 * Jackson model for an entry with a single enabled flag that defaults to true.
 */
package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.strings.NativeCore;

@JsonIgnoreProperties(ignoreUnknown = true)
public final class EnabledConfig {
    public final Boolean enabled;

    @JsonCreator
    public EnabledConfig(@JsonProperty("enabled") Boolean enabled) {
        // A missing or null enabled reads as true, so the boxed field is never null after this
        // line.
        this.enabled = enabled == null ? true : enabled.booleanValue();
    }

    @Override
    public final String toString() {
        return ((new StringBuilder(NativeCore.d(1383824640)).append(this.enabled)).append(NativeCore.d(1602204561))).toString();
    }
}
