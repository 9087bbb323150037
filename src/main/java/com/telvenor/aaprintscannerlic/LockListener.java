package com.telvenor.aaprintscannerlic;

/** The licence screen's listener of its key panel: a complete key code switches the button to SEND. */
public final class LockListener implements LicenseTextPanel.LockListener {
    public final LicenseView licenseView;

    public LockListener(LicenseView licenseView) {
        this.licenseView = licenseView;
    }

    @Override
    public void onKeyCodeEntered() {
        // Key code is ready to be sent.
        LicenseView.showSendState(licenseView);
    }
}
