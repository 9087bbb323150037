/*
 * Ticker that moves the ScanScreen2 scroller back by one step per tick, applies and redraws it,
 * and records the tick time on the screen.
 */
package com.telvenor.aaprintscanner;

public final class ScrollDecrementTask implements RfidProgressObserver.Ticker {
    public final ScanScreen2 screen;

    public ScrollDecrementTask(ScanScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onTick() {
        ScanScreen2.ScrollerView scroller = this.screen.scroller;
        if (scroller == null) {
            return;
        }
        float offset = scroller.offset - scroller.step;
        // A step that would pass minOffset is dropped rather than clamped; offset 10, step 4 and
        // minOffset 8 leave the offset at 10.
        if (offset < scroller.minOffset) {
            return;
        }
        scroller.offset = offset;
        scroller.applyOffset();
        scroller.invalidate();
        scroller.screen.lastScrollTime = System.currentTimeMillis();
    }
}
