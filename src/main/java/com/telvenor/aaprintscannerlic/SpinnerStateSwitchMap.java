package com.telvenor.aaprintscannerlic;

/**
 * Maps 1-based spinner state values to switch case numbers. Each entry is guarded, so a missing
 * constant leaves its slot at 0.
 */
public final class SpinnerStateSwitchMap {
	public static final int[] cases = new int[SpinnerView.SpinnerState.values().length];
	
	static {
		try {
			cases[SpinnerView.SpinnerState.SECOND - 1] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			cases[SpinnerView.SpinnerState.THIRD - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		try {
			cases[SpinnerView.SpinnerState.FOURTH - 1] = 3;
		} catch (NoSuchFieldError e) {
		}
		try {
			cases[SpinnerView.SpinnerState.FIRST - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
