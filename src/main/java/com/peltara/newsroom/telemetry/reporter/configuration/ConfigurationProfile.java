/*
 * Wraps a single ConfigurationProperty holding a name and a value. A builder fills the property's
 * own builder, and a static helper copies a profile into a fresh property.
 */
package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.bluffdale.messages.security.ConfigurationProperty;

/**
 * Represents a configuration profile backed by a {@link ConfigurationProperty}.
 */
public class ConfigurationProfile {
    public final ConfigurationProperty property;

    /**
     * The property is stored as given, without a null check.
     */
    public ConfigurationProfile(ConfigurationProperty property) {
        this.property = property;
    }

    public static class Builder {
        /**
         * Each setter writes straight into this property builder and returns the same Builder for
         * chaining.
         */
        public final ConfigurationProperty.Builder builder =
                new ConfigurationProperty.Builder();

        public Builder name(String name) {
            this.builder.name(name);
            return this;
        }

        public Builder value(String value) {
            this.builder.value(value);
            return this;
        }

        public ConfigurationProfile build() {
            return new ConfigurationProfile(this.builder.build());
        }
    }

    /**
     * Copies only non-null fields, so a null name or value is left unset on the new builder
     * instead of being passed to its setter.
     */
    public static ConfigurationProperty rebuildConfigurationProperty(ConfigurationProfile configurationProfile) {
        ConfigurationProperty.Builder builder = new ConfigurationProperty.Builder();

        if (configurationProfile.getName() != null) {
            builder.name(configurationProfile.getName());
        }

        if (configurationProfile.getValue() != null) {
            builder.value(configurationProfile.getValue());
        }

        return builder.build();
    }

    public String getName() {
        return property.name;
    }
    public String getValue() {
        return property.value;
    }
}
