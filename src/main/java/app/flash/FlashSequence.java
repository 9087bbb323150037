package app.flash;

import reader.ReaderListener;

/**
 * State of the built-in scanner's flash sequence: enabled while the flash hardware is switched
 * on, flashing while a sequence runs and busy until its frames have been taken.
 */
public final class FlashSequence {
    public static volatile boolean enabled;
    public static volatile boolean flashing;
    public static volatile boolean busy;

    private FlashSequence() {
    }

    /**
     * Starts a sequence and tells the listener, as the BLE reader does for its own flash.
     */
    public static void start(ReaderListener listener) {
        flashing = true;
        busy = true;
        listener.onStartFlashing();
    }
}
