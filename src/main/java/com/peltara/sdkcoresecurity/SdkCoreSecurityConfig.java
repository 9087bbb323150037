/*
 * Describes the SDK's start-up options as an abstract value with a matching abstract builder.
 * builder() returns a concrete builder that already holds every default, so callers override only
 * the fields they need and then call build().
 */
package com.peltara.sdkcoresecurity;

import com.peltara.sdkcoresecurity.SdkCoreSecurity.SdkRegion;

import java.util.Collections;
import java.util.Map;

/**
 * Configuration object with parameter to override Sdk behaviour.
 */
public abstract class SdkCoreSecurityConfig {

        public enum OperationalMode {
                STANDARD,
                CONTINUOUS,
        }

        /**
         * These are the defaults builder() applies: an empty external identifier, STANDARD mode
         * and the US region. An empty map and a default retry config fill the other two fields.
         */
        public static final String EXTERNAL_IDENTIFIER_DEFAULT = "";
        public static final OperationalMode OPERATIONAL_MODE_DEFAULT = OperationalMode.STANDARD;
        public static final SdkRegion SDK_REGION_DEFAULT = SdkRegion.US;

	/**
	 * A builder for security configuration.
	 */
	public abstract static class Builder {
		public abstract Builder sdkRegistrationRetryConfig(SdkRegistrationRetryConfig sdkRegistrationRetryConfig);

		public abstract Builder externalIdentifier(String externalIdentifier);

                public abstract Builder operationalMode(OperationalMode operationalMode);

                public abstract Builder sdkRegion(SdkRegion region);

		public abstract Builder additionalIdentifiers(Map<String, String> additionalIdentifiers);

		public abstract SdkCoreSecurityConfig build();
	}

	public abstract SdkRegistrationRetryConfig getSdkRegistrationRetryConfig();

	public abstract String getExternalIdentifier();

        public abstract OperationalMode getOperationalMode();

        public abstract SdkRegion getSdkRegion();

	public abstract Map<String, String> getAdditionalIdentifiers();

	/**
	 * Returns a builder prefilled with the default values.
	 *
	 * @return a builder for the configuration
	 */
        public static Builder builder() {
                // Each setter on the concrete builder throws NullPointerException on null, so
                // builder().sdkRegion(null) throws before build() runs. Because all five fields
                // are set here, build() on this builder never reports missing properties.
                return new SdkCoreSecurityConfigValue.SdkCoreSecurityConfigValueBuilder()
                                .sdkRegistrationRetryConfig(SdkRegistrationRetryConfig.builder().build())
                                .externalIdentifier(EXTERNAL_IDENTIFIER_DEFAULT)
                                .operationalMode(OPERATIONAL_MODE_DEFAULT)
                                .sdkRegion(SDK_REGION_DEFAULT)
                                .additionalIdentifiers(Collections.EMPTY_MAP);
        }
}
