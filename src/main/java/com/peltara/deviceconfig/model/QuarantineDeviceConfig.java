package com.peltara.deviceconfig.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;

import java.util.Collections;
import java.util.List;

/**
 * Device config of quarantine: whether it is on, and the domains that are blocked while it is.
 * Off until the cloud turns it on.
 */
public class QuarantineDeviceConfig extends BaseDeviceConfig<QuarantineDeviceConfig.QuarantineConfigWrapper> {
    public static final String KEY = "quarantine";
    public static final QuarantineConfigWrapper DEFAULT_CONFIG = new QuarantineConfigWrapper(false, null);

    public QuarantineDeviceConfig() {
        super(new DeviceConfigDataStore<>(KEY, QuarantineConfigWrapper.class,
                Components.from(AndroidComponent.class).context()), KEY, DEFAULT_CONFIG);
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static final class QuarantineConfigWrapper {
        public final boolean enabled;
        public final List<String> quarantineSelectiveDomains;

        @JsonCreator
        public QuarantineConfigWrapper(@JsonProperty("enabled") Boolean enabled,
                @JsonProperty("quarantine_selective_domains") List<String> quarantineSelectiveDomains) {
            this.enabled = enabled != null && enabled;
            this.quarantineSelectiveDomains = quarantineSelectiveDomains == null
                    ? Collections.<String>emptyList() : quarantineSelectiveDomains;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<String> getQuarantineSelectiveDomains() {
            return quarantineSelectiveDomains;
        }
    }
}
