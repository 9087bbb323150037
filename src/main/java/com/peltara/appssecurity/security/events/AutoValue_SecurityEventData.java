package com.peltara.appssecurity.security.events;

/**
 * The value class and builder that AutoValue generates for SecurityEventData.
 */
final class AutoValue_SecurityEventData extends SecurityEventData {
    private final String deviceGuid;
    private final long clientPolicyVersion;

    private AutoValue_SecurityEventData(String deviceGuid, long clientPolicyVersion) {
        this.deviceGuid = deviceGuid;
        this.clientPolicyVersion = clientPolicyVersion;
    }

    @Override
    public String getDeviceGuid() {
        return deviceGuid;
    }

    @Override
    public long getClientPolicyVersion() {
        return clientPolicyVersion;
    }

    @Override
    public String toString() {
        return "SecurityEventData{deviceGuid=" + deviceGuid + ", clientPolicyVersion="
                + clientPolicyVersion + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof SecurityEventData) {
            SecurityEventData that = (SecurityEventData) o;
            return deviceGuid.equals(that.getDeviceGuid())
                    && clientPolicyVersion == that.getClientPolicyVersion();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= deviceGuid.hashCode();
        h *= 1000003;
        h ^= (int) ((clientPolicyVersion >>> 32) ^ clientPolicyVersion);
        return h;
    }

    static final class Builder extends SecurityEventData.Builder {
        private String deviceGuid;
        private Long clientPolicyVersion;

        Builder() {
        }

        @Override
        public SecurityEventData.Builder deviceGuid(String deviceGuid) {
            if (deviceGuid == null) {
                throw new NullPointerException("Null deviceGuid");
            }
            this.deviceGuid = deviceGuid;
            return this;
        }

        @Override
        public SecurityEventData.Builder clientPolicyVersion(long clientPolicyVersion) {
            this.clientPolicyVersion = clientPolicyVersion;
            return this;
        }

        @Override
        public SecurityEventData build() {
            if (deviceGuid == null || clientPolicyVersion == null) {
                throw new IllegalStateException("Missing required properties:"
                        + (deviceGuid == null ? " deviceGuid" : "")
                        + (clientPolicyVersion == null ? " clientPolicyVersion" : ""));
            }
            return new AutoValue_SecurityEventData(deviceGuid, clientPolicyVersion);
        }
    }
}
