/*
 * Window focus listener that forwards each focus change to a static native method, once the class
 * load has started and registered the guard.
 */
package app.strings;

import android.view.ViewTreeObserver;

public class WindowFocusGuard implements ViewTreeObserver.OnWindowFocusChangeListener {
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        a(hasFocus);
    }

    public static native void a(boolean hasFocus);

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(WindowFocusGuard.class, 25346);
    }
}
