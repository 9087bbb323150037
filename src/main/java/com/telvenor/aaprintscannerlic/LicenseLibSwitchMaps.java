/*
 * Builds one lookup table that maps TokenVariant values to case numbers 1 to 6. Each slot index is
 * the constant minus one, so every constant must lie between 1 and values().length. An
 * out-of-range value throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError catches do
 * not handle, so class initialization fails.
 */
package com.telvenor.aaprintscannerlic;

public final class LicenseLibSwitchMaps {
	public static final int[] $SwitchMap$com$telvenor$aaprintscannerlic$TokenVariant = new int[TokenVariant.values().length];

	static {
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$TokenVariant[TokenVariant.FIRST - 1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$TokenVariant[TokenVariant.SECOND - 1] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$TokenVariant[TokenVariant.THIRD - 1] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$TokenVariant[TokenVariant.FOURTH - 1] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$TokenVariant[TokenVariant.FIFTH - 1] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$TokenVariant[TokenVariant.DEFAULT - 1] = 6;
		} catch (NoSuchFieldError e) {}
	}
}
