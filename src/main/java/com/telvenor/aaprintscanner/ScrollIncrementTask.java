/*
 * Ticker that moves the ScanScreen2 scroller forward by one step per tick, applies and redraws it,
 * and stamps lastScrollTime on the screen.
 */
package com.telvenor.aaprintscanner;

public final class ScrollIncrementTask implements RfidProgressObserver.Ticker {
    public final ScanScreen2 screen;

    public ScrollIncrementTask(ScanScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onTick() {
        ScanScreen2.ScrollerView scroller;
        float offset;

        scroller = this.screen.scroller;
        if (scroller == null) return;
        offset = scroller.offset + scroller.step;
        // There is no clamping at the top: offset 18, step 4 and maxOffset 20 give 22, so the tick
        // is dropped and the offset stays 18; landing exactly on maxOffset is allowed.
        if (offset > scroller.maxOffset) {
            return;
        }
        scroller.offset = offset;
        scroller.applyOffset();
        scroller.invalidate();
        scroller.screen.lastScrollTime = System.currentTimeMillis();
    }
}
