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

    // Kind 0 updates the overlay label; any other kind drains the event queue forever.
    @Override
    public void run() {
        if (this.kind != 0) {
            EventQueue events = (EventQueue) this.payload;
            events.getClass();
            while (true) {
                try {
                    events.handle((EventQueue.Event) events.queue.remove());
                } catch (InterruptedException ignored) {
                    // Interruption only restores the thread's flag, and the loop has no exit, so
                    // the drain continues.
                    Thread.currentThread().interrupt();
                }
            }
        }
        ScaledPathTextView label = ScanScreen.overlayTop;
        label.text = (String) this.payload;
        label.invalidate();
    }
}
