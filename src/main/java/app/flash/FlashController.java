package app.flash;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The flash (IR and white light) of the built-in document scanner, driven through its control
 * file: each command writes its mode and value as text.
 */
public final class FlashController {

    public enum Mode {
        DISABLE,
        ENABLE
    }

    private FlashController() {
    }

    /**
     * Writes "mode value" to the control file. A device without the file ignores the command.
     */
    public static void send(int mode, int value, String controlFile) {
        try (FileOutputStream out = new FileOutputStream(controlFile)) {
            out.write((mode + " " + value).getBytes(StandardCharsets.US_ASCII));
        } catch (IOException | RuntimeException e) {
            // no flash control on this device
        }
    }
}
