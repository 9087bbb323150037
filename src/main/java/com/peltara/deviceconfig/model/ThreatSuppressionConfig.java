package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.peltara.change.events.threat.Classification;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Device config of threat suppression: whether it is on, and the classifications (by numeric
 * value) that are not warned on. Off until the cloud turns it on.
 */
public class ThreatSuppressionConfig extends BaseDeviceConfig<ThreatSuppressionConfig.ThreatSuppressionModel> {
    public static final String KEY = "threat_suppression";
    public static final ThreatSuppressionModel DEFAULT_CONFIG = new ThreatSuppressionModel(false, null);

    public ThreatSuppressionConfig() {
        super(new DeviceConfigDataStore<>(KEY, ThreatSuppressionModel.class,
                Components.from(AndroidComponent.class).context()), KEY, DEFAULT_CONFIG);
    }

    public boolean isEnabled() {
        return getConfig().enabled;
    }

    /** Values that name no known classification are skipped. */
    public List<Classification> getClassificationsToIgnore() {
        List<Classification> ignored = new ArrayList<>();
        for (Integer value : getConfig().classificationsToIgnore) {
            Classification classification = value == null ? null : Classification.fromValue(value);
            if (classification != null) {
                ignored.add(classification);
            }
        }
        return ignored;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class ThreatSuppressionModel {
        public final boolean enabled;
        public final List<Integer> classificationsToIgnore;

        @JsonCreator
        public ThreatSuppressionModel(@JsonProperty("enabled") Boolean enabled,
                @JsonProperty("classifications_to_ignore") List<Integer> classificationsToIgnore) {
            this.enabled = enabled != null && enabled;
            this.classificationsToIgnore = classificationsToIgnore == null
                    ? Collections.<Integer>emptyList() : classificationsToIgnore;
        }
    }
}
