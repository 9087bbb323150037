package com.telvenor.aaprintscannercalibration;

/**
 * Runnable that sets status text on the calibration gauge view.
 */
public final class SubTextUpdater implements Runnable {
    public final CalibrationScreen screen;
    public final String text;

    public SubTextUpdater(CalibrationScreen screen, String text) {
        this.screen = screen;
        this.text = text;
    }

    /**
     * Touches a view, so it has to be posted to the UI thread. screen.gauge must be non-null.
     */
    @Override
    public void run() {
        screen.gauge.setSubText(text);
    }
}
