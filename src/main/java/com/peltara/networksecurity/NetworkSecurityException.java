package com.peltara.networksecurity;

import java.security.GeneralSecurityException;

import app.strings.NativeCore;

/**
 * An error raised by network security.
 */
public final class NetworkSecurityException extends Exception {

	/**
	 * Instantiates a new network security exception.
	 */
	public NetworkSecurityException() {
		// Message text comes from NativeCore; the constructor taking a cause uses a different
		// message id.
		super(NativeCore.new_networksec(1167318128));
	}

	/**
	 * Instantiates a new network security exception.
	 *
	 * @param cause A GeneralSecurityException error
	 */
	public NetworkSecurityException(final GeneralSecurityException cause) {
		super(NativeCore.new_networksec(1748725211), cause);
	}
}
