package com.telvenor.aaprintscannercalibration;

/**
 * Runnable bound to a {@link CalibrationScreen}; it only reads the screen's gauge view.
 */
public final class PanelRefresher implements Runnable {
    public final CalibrationScreen screen;

    public PanelRefresher(CalibrationScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        final CalibrationView gauge = screen.gauge;
    }
}
