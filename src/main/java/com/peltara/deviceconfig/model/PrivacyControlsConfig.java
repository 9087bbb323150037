/*
 * Device config stored under the key privacy_controls, holding two flags that are read through the
 * getters. Both flags default to true, in DEFAULT_MODEL and in the Model constructor when a field
 * is missing.
 */
package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

import app.strings.NativeCore;

public class PrivacyControlsConfig extends BaseDeviceConfig<PrivacyControlsConfig.Model> {
    public static final String KEY = "privacy_controls";
    public static final PrivacyControlsConfig.Model DEFAULT_MODEL = new PrivacyControlsConfig.Model(true, true);

    public PrivacyControlsConfig() {
        super(new DeviceConfigDataStore<>(KEY, Model.class,
                        Components.from(AndroidComponent.class).context()), KEY, DEFAULT_MODEL);
    }

    /**
     * Reads through getConfig, so the value reflects whatever BaseDeviceConfig currently holds for
     * this key.
     */
    public boolean getNoCollect() {
        return getConfig().getNoCollect();
    }

    public boolean getDisableBinacq() {
        return getConfig().getDisableBinacq();
    }

    /**
     * Unknown fields in the stored JSON are ignored.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Model {
        public final boolean noCollect;
        public final boolean disableBinacq;

        @JsonCreator
        public Model(@JsonProperty("no_collect") Boolean noCollect,
                     @JsonProperty("disable_binacq") Boolean disableBinacq) {
            // An absent or null no_collect or disable_binacq becomes true; only an explicit false
            // turns a flag off.
            this.noCollect = noCollect == null ? true : noCollect.booleanValue();
            this.disableBinacq = disableBinacq == null ? true : disableBinacq.booleanValue();
        }

        public boolean getNoCollect() {
            return noCollect;
        }

        public boolean getDisableBinacq() {
            return disableBinacq;
        }

        @Override
        public String toString() {
            // Renders both flags between NativeCore.d fragments and a closing brace.
            return new StringBuilder(NativeCore.d(1029380135))
                    .append(noCollect)
                    .append(NativeCore.d(555689068))
                    .append(disableBinacq)
                    .append('}')
                    .toString();
        }
    }
}
