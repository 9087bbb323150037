package com.peltara.rootdetectioncore.internal;

/**
 * Stores two values, each under its own key.
 */
public final class StringLongPairChecker {

	/**
	 * Makes two separate writes: value under lcs first, then implValue under lcsImpl.
	 */
	public static void checkPair(String lcs, Long value, long implValue, String lcsImpl) {
		HashRegistry.putFileValue(lcs, value);
		HashRegistry.putFileValue(lcsImpl, implValue);
	}
}
