package com.peltara.commonsecurity.runtime;

import android.content.Context;

import com.peltara.androidcommons.BuildInfo;

/**
 * Class representing the runtime config for common security
 *
 */
public class RuntimeConfig {
	public final RuntimeConfigDataStore dataStore;

	public final BuildInfo buildInfo;

	public static final long DESIRED_POLICY_VERSION = 0L;

	public RuntimeConfig(Context context,
						 BuildInfo buildInfo) {
		dataStore = new RuntimeConfigDataStore(context);
		this.buildInfo = buildInfo;
	}

	/**
	 * Returns whether or not the runtime configuration settings are enabled
	 */
	public boolean isRuntimeConfigEnabled() {
		// Stored overrides apply only when the build reports it is under test.
		return buildInfo.isUnderTest();
	}

	/**
	 * Returns whether or not cloud scanning is enabled
	 */
	public boolean isCloudScanEnabled() {
		if(isRuntimeConfigEnabled()) {
			return dataStore.isFeatureEnabled(RuntimeConfigDataStore.FEATURE_TYPE.CLOUD_SCAN);
		}

		// Outside test builds cloud scanning is always on.
		return true;
	}

	/**
	 * Returns the desired policy version from RuntimeConfig
	 */
	public long getDesiredPolicyVersion() {
		if(isRuntimeConfigEnabled()) {
			return dataStore.getDesiredPolicyVersion();
		}

		// Outside test builds no desired policy version is ever reported.
		return DESIRED_POLICY_VERSION;
	}

	/**
	 * Returns whether or not a desired policy version has been specified
	 */
	public boolean isDesiredPolicyVersion() {
		// Zero means none specified, so storing 0 is the same as leaving it unset.
		return getDesiredPolicyVersion() != DESIRED_POLICY_VERSION;
	}

	/**
	 * Returns whether the OTA feature is enabled
	 */
	public boolean isOtaEnabled() {
		if(isRuntimeConfigEnabled()) {
			return dataStore.isFeatureEnabled(RuntimeConfigDataStore.FEATURE_TYPE.OTA);
		}

		// Outside test builds OTA is always on.
		return true;
	}
}
