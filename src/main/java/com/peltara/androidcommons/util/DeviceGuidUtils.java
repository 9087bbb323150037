package com.peltara.androidcommons.util;

import app.strings.NativeCore;

public interface DeviceGuidUtils {

	public static final int EXPECTED_DEVICE_GUID_LENGTH = 0;

	// Registers this interface with NativeCore when it is initialized
	boolean REGISTERED = register();

	/**
	 * Always returns true so it can initialize REGISTERED.
	 */
	static boolean register() {
		NativeCore.a(DeviceGuidUtils.class, 590);
		return true;
	}

	String getDeviceGuid();
}
