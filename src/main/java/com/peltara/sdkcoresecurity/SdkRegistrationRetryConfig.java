package com.peltara.sdkcoresecurity;

/**
 * Configuration for retrying SDK Registration.
 */
public abstract class SdkRegistrationRetryConfig {

	public static final boolean SHOULD_RETRY_DEFAULT = false;

	/**
	 * This is the default, not an enforced ceiling: maximumRetryCount accepts any int, including
	 * zero and negatives.
	 */
	public static final int MAXIMUM_RETRY_COUNT = 10;

	/**
	 * A builder for SDK registration retry configuration.
	 */
	public abstract static class Builder {
		public abstract Builder doesPerformRetries(boolean shouldRetry);

		public abstract Builder maximumRetryCount(int maximumRetryCount);

		public abstract SdkRegistrationRetryConfig build();
	}

	public abstract boolean getDoesPerformRetries();

	public abstract int getMaximumRetryCount();

	/**
	 * Returns a builder for SDK registration retry configuration.
	 *
	 * @return a builder for SDK registration retry configuration.
	 */
	public static Builder builder() {
		// Both properties are prefilled, so build() succeeds with no further calls.
		return new SdkRegistrationRetryConfigValue.SdkRegistrationRetryConfigValueBuilder()
			.doesPerformRetries(SHOULD_RETRY_DEFAULT)
			.maximumRetryCount(MAXIMUM_RETRY_COUNT);
	}
}
