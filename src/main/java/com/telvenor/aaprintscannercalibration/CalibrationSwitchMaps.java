/*
 * Builds three static lookup tables that turn an enum constant's ordinal into a case number,
 * counting from 1, for switch statements. The first table is sized and filled from
 * CalibrationView.InitParams.TargetType, the second from ScanType ordinals, and the third from
 * FingerType ordinals. Slots that are never set keep Java's default of 0. Each assignment sits in
 * its own try block. A constant missing at run time therefore raises a NoSuchFieldError that is
 * swallowed, leaving only that slot at 0 while the rest load.
 */
package com.telvenor.aaprintscannercalibration;

public final class CalibrationSwitchMaps {
	/**
	 * Initialized at its declaration, which runs before the static block, so the array exists when
	 * its entries are filled.
	 */
	public static final int[] $SwitchMap$com$telvenor$aaprintscannercalibration$CalibrationView$InitParams$TargetType = new int[CalibrationView.InitParams.TargetType.values().length];
	/**
	 * Assigned in the static block and indexed by ScanType ordinals.
	 */
	public static final int[] $SwitchMap$com$telvenor$aaprintscannercalibration$CalibrationTarget;
	public static final int[] $SwitchMap$com$telvenor$aaprintscannercalibration$Finger;

	static {
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$CalibrationView$InitParams$TargetType[CalibrationView.InitParams.TargetType.CreditCard.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$CalibrationView$InitParams$TargetType[CalibrationView.InitParams.TargetType.Target.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		// Sized from ScanType, so any ScanType constant other than the three mapped below reads 0.
		$SwitchMap$com$telvenor$aaprintscannercalibration$CalibrationTarget = new int[ScanType.values().length];
		try {
			// Passport maps to 1, CreditCard to 2 and Target to 3.
			$SwitchMap$com$telvenor$aaprintscannercalibration$CalibrationTarget[ScanType.Passport.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$CalibrationTarget[ScanType.CreditCard.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$CalibrationTarget[ScanType.Target.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		// The eleven FingerType constants listed below map to 1 through 11 in listing order, LT
		// first and Null last.
		$SwitchMap$com$telvenor$aaprintscannercalibration$Finger = new int[FingerType.values().length];
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.LT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.LI.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.LM.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.LR.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.LL.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.RT.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.RI.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.RM.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.RR.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.RL.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$telvenor$aaprintscannercalibration$Finger[FingerType.Null.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
	}
}
