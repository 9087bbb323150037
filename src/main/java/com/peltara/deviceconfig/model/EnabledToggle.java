/*
 * Jackson-built immutable holder of one enabled flag, ignoring unknown JSON keys, with a toString
 * that puts the value between two string-table texts.
 */
package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.strings.StringTable;

@JsonIgnoreProperties(ignoreUnknown=true)
public final class EnabledToggle {

    public final Boolean enabled;

    @JsonCreator
    public EnabledToggle(@JsonProperty("enabled") final Boolean enabled) {
        // Defaults to true when the key is absent or null, so the field always holds a value.
        this.enabled = (enabled == null) ? true : enabled.booleanValue();
    }

    @Override
    public final String toString() {
        return new StringBuilder(StringTable.get(21094)).append(this.enabled).append(StringTable.get(21095)).toString();
    }
}
