package com.telvenor.aaprintscanner;

import session.EventQueue;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;

    /**
     * The payload must be a String for kind 0 and an EventQueue otherwise, because run casts it
     * accordingly.
     */
    public DispatchTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    // Kind 0 updates the overlay label; any other kind drains the event queue until interrupted.
    @Override
    public void run() {
        if (this.kind != 0) {
            EventQueue events = (EventQueue) this.payload;
            events.getClass();
            while (true) {
                try {
                    events.handle((EventQueue.Event) events.queue.remove());
                } catch (InterruptedException ignored) {
                    // Interruption restores the thread's flag and ends the drain.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        ScaledPathTextView label = ScanScreen.overlayTop;
        label.text = (String) this.payload;
        label.invalidate();
    }
}
