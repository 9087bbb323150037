package com.peltara.commonsecurity.runtime;

import android.content.Context;
import android.content.SharedPreferences;

import app.strings.NativeCore;

public class RuntimeConfigDataStore {
	public enum FEATURE_TYPE {
		OTA,
		CLOUD_SCAN
	}

	public final SharedPreferences preferences;

	public RuntimeConfigDataStore(Context context) {
		// Keys are enum constant names, so renaming a constant orphans its stored value.
		preferences = context.getSharedPreferences("runtime_config", Context.MODE_PRIVATE);
	}

	/**
	 * Gets whether the specified feature is enabled.  Default to true;
	 */
	public boolean isFeatureEnabled(FEATURE_TYPE feature) {
		// A missing key reads as enabled, so reset() turns every feature back on.
		return preferences.getBoolean(feature.name(), true);
	}

	/**
	 * Enables the specified feature
	 */
	public void enableFeature(FEATURE_TYPE feature) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(feature.name(), true);
		// apply() updates memory at once and writes to disk in the background.
		editor.apply();
	}

	/**
	 * Disables the specified feature
	 */
	public void disableFeature(FEATURE_TYPE feature) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(feature.name(), false);
		editor.apply();
	}

	/**
	 * Gets the desired policy version
	 */
	public long getDesiredPolicyVersion() {
		// A missing value reads as 0, which RuntimeConfig treats as none specified.
		return preferences.getLong("desired_policy_version", RuntimeConfig.DESIRED_POLICY_VERSION);
	}

	/**
	 * Sets the desired policy version
	 */
	public void setDesiredPolicyVersion(long desiredPolicyVersion) {
		preferences.edit().putLong(NativeCore.d(1448541551), desiredPolicyVersion).apply();
	}

	/**
	 * Removes all stored runtime preferences
	 */
	public void reset() {
		SharedPreferences.Editor editor = preferences.edit();
		// After clearing, every feature reads as enabled and the policy version reads 0.
		editor.clear();
		editor.apply();
	}

}
