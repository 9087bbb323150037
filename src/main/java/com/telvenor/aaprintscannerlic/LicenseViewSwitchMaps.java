/*
 * Builds three static lookup tables that map constants to case numbers, counting from 1, for
 * switch statements. The Variant table is indexed by each constant minus one, while the
 * LicenseFlow.State and LicenseView.UiType tables are indexed by ordinal. Each entry is set in its
 * own try block, so a constant missing at run time leaves only its slot at the default of 0. A
 * Variant value outside 1 to values().length would instead throw an uncaught
 * ArrayIndexOutOfBoundsException during class initialization.
 */
package com.telvenor.aaprintscannerlic;

public final class LicenseViewSwitchMaps {
	/**
	 * Created at its declaration, before the static block runs.
	 */
	public static final int[] $SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$Variant = new int[LicenseView.Variant.values().length];
	public static final int[] $SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State;
	public static final int[] $SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$UiType;

	static {
		try {
			// Variant constants FIRST to FOURTH map to 1 to 4, each stored at its own value minus
			// one.
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$Variant[LicenseView.Variant.FIRST - 1] = 1;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$Variant[LicenseView.Variant.SECOND - 1] = 2;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$Variant[LicenseView.Variant.THIRD - 1] = 3;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$Variant[LicenseView.Variant.FOURTH - 1] = 4;
		} catch (NoSuchFieldError e1) {}
		// State constants Send through Null map to 1 through 7 in the order listed.
		$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State = new int[LicenseFlow.State.values().length];
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State[LicenseFlow.State.Send.ordinal()] = 1;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State[LicenseFlow.State.Sending.ordinal()] = 2;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State[LicenseFlow.State.Config.ordinal()] = 3;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State[LicenseFlow.State.Launch.ordinal()] = 4;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State[LicenseFlow.State.Launching.ordinal()] = 5;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State[LicenseFlow.State.Error.ordinal()] = 6;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State[LicenseFlow.State.Null.ordinal()] = 7;
		} catch (NoSuchFieldError e1) {}
		// UiType maps Neom to 1 and Default to 2; any other UiType slot stays 0.
		$SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$UiType = new int[LicenseView.UiType.values().length];
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$UiType[LicenseView.UiType.Neom.ordinal()] = 1;
		} catch (NoSuchFieldError e1) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannerlic$LicenseView$UiType[LicenseView.UiType.Default.ordinal()] = 2;
		} catch (NoSuchFieldError e1) {}
	}
}
