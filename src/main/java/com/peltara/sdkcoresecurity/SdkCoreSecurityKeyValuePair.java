package com.peltara.sdkcoresecurity;

/**
 * A generic key-value pair class.
 */
public abstract class SdkCoreSecurityKeyValuePair {
	/**
	 * A builder for a key/value pair.
	 */
	public abstract static class Builder {
		public abstract Builder setKey(String key);

		public abstract Builder setValue(String value);

		public abstract SdkCoreSecurityKeyValuePair build();
	}

	public abstract String getKey();

	public abstract String getValue();

	/**
	 * Returns a builder for a key-value pair.
	 *
	 * @return a builder for a key-value pair.
	 */
	public static SdkCoreSecurityKeyValuePair.Builder builder() {
		// Returns an empty builder. Both setKey and setValue must be called, or build() throws
		// IllegalStateException.
		return new SdkCoreSecurityKeyValuePairValue.SdkCoreSecurityKeyValuePairValueBuilder();
	}
}
