/*
 * Persists the registration retry settings in a private SharedPreferences file and rebuilds a
 * config from it on read. Defaults fill any key not yet written. INSTANCE is created when the
 * class first loads, which needs the CoreSecurityComponent context to be reachable through
 * Components by then.
 */
package com.peltara.sdkcoresecurity;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.commonplatform.Components;

public class SdkRegistrationRetryConfigStore {

	private static final String PREFS_FILE = "sdk_retry_config_prefs";
	private static final String SHOULD_RETRY_KEY = "should_retry_key";
	private static final String MAX_RETRY_COUNT_KEY = "max_retry_count_key";

	public final static SdkRegistrationRetryConfigStore INSTANCE = new SdkRegistrationRetryConfigStore();

	private final SharedPreferences mSharedPreferences;

	public SdkRegistrationRetryConfigStore(SharedPreferences sharedPreferences) {
		this.mSharedPreferences = sharedPreferences;
	}

	private SdkRegistrationRetryConfigStore() {
		this(Components.from(CoreSecurityComponent.class).context()
			.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE));
	}

	public void clear() {
		mSharedPreferences.edit().clear().apply();
	}

	public SdkRegistrationRetryConfig getSdkRegistrationRetryConfig() {
		// With nothing stored, this returns retries off and a maximum of 10, matching
		// SdkRegistrationRetryConfig.builder().build().
		return SdkRegistrationRetryConfig.builder()
			.doesPerformRetries(
				mSharedPreferences.getBoolean(SHOULD_RETRY_KEY, SdkRegistrationRetryConfig.SHOULD_RETRY_DEFAULT))
			.maximumRetryCount(
				mSharedPreferences.getInt(MAX_RETRY_COUNT_KEY, SdkRegistrationRetryConfig.MAXIMUM_RETRY_COUNT))
			.build();
	}

	public void setSdkRegistrationRetryConfig(SdkRegistrationRetryConfig sdkRegistrationRetryConfig) {
		// apply() updates the in-memory preferences at once and writes to disk in the background,
		// so a following get already sees the new values.
		mSharedPreferences.edit()
			.putBoolean(SHOULD_RETRY_KEY, sdkRegistrationRetryConfig.getDoesPerformRetries())
			.putInt(MAX_RETRY_COUNT_KEY, sdkRegistrationRetryConfig.getMaximumRetryCount())
			.apply();
	}
}
