package com.peltara.rootdetectioncore.internal;

/**
 * Like {@link StringLongPairChecker}, but stores through {@code HashRegistry.putPairValue}.
 */
public final class StringLongPairCheckerAlt {

	/**
	 * Makes the same two writes as checkPair, in the same order, through putPairValue.
	 */
	public static void checkPairAlt(String lcs, Long value, long implValue, String lcsImpl) {
		HashRegistry.putPairValue(lcs, value);
		HashRegistry.putPairValue(lcsImpl, implValue);
	}
}
