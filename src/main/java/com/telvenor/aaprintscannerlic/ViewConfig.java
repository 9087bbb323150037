package com.telvenor.aaprintscannerlic;

/**
 * Build-wide UI choice. uiType can be changed at run time and starts as Neom.
 */
public final class ViewConfig {
	public static final int defaultUi = ConfigValues.UseOption;
	public static LicenseView.UiType uiType = LicenseView.UiType.Neom;
}
