package com.peltara.rootdetectioncore.internal;

/**
 * Like {@link LongCheckBoxer}, but stores through {@code HashRegistry.putPairValue}.
 */
public final class LongCheckBoxerAlt {

	/**
	 * Writes value under lcs through putPairValue, then returns overall, not value.
	 */
	public static Long checkAndBoxAlt(long value, String lcs, long overall) {
		HashRegistry.putPairValue(lcs, value);
		return overall;
	}
}
