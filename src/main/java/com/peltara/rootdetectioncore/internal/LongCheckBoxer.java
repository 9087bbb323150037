package com.peltara.rootdetectioncore.internal;

/**
 * Stores a value under the given key and returns another value boxed.
 */
public final class LongCheckBoxer {

	/**
	 * Writes value under lcs through putFileValue, then returns overall, not value.
	 */
	public static Long checkAndBox(long value, String lcs, long overall) {
		HashRegistry.putFileValue(lcs, value);
		return overall;
	}
}
