package app.strings;

import android.view.Window;

/** Sets window flags. */
public final class WindowHelper {
    private WindowHelper() {
    }

    public static void setFlags(Window window, int flags, int mask) {
        window.setFlags(flags, mask);
    }
}
