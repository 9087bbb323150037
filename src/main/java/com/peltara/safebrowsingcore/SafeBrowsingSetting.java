package com.peltara.safebrowsingcore;

/**
 * The user's safe browsing setting: whether it is turned on.
 */
public final class SafeBrowsingSetting {
    private final boolean enabled;

    private SafeBrowsingSetting(boolean enabled) {
        this.enabled = enabled;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SafeBrowsingSetting && ((SafeBrowsingSetting) o).enabled == enabled;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(enabled);
    }

    @Override
    public String toString() {
        return "SafeBrowsingSetting{enabled=" + enabled + "}";
    }

    public static final class Builder {
        private Boolean enabled;

        public Builder enabled(Boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /** enabled is required. */
        public SafeBrowsingSetting build() {
            if (enabled == null) {
                throw new IllegalStateException("Missing required properties: enabled");
            }
            return new SafeBrowsingSetting(enabled);
        }
    }
}
