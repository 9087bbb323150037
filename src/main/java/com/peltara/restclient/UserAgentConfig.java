package com.peltara.restclient;

/**
 * Define header User-Agent used in each Rest Call
 *
 */
public abstract class UserAgentConfig {

    public abstract String getName();

    public abstract String getVersion();

    /**
     * Each call returns a fresh builder. Both name and version must be set before build().
     */
    public static Builder builder() { return new ImmutableUserAgentConfig.ImmutableUserAgentConfigBuilder(); }

    /**
     * Builder class for {@link UserAgentConfig}
     */
    public abstract static class Builder {
        public abstract Builder name(String name);

        public abstract Builder version(String version);

        public abstract UserAgentConfig build();
    }
}
