package natives;

import android.view.Window;

/** Sets a window's flags under a mask (FLAG_SECURE keeps the challenge out of screenshots). */
public final class WindowFlags {

    private WindowFlags() {
    }

    public static void applyFlags(Window window, int flags, int mask) {
        window.setFlags(flags, mask);
    }
}
