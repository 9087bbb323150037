package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** Permission check of the document reader's HTTP requests. */
public final class ViewFinder {

    private ViewFinder() {
    }

    /** Whether the app holds the permission of the given name. */
    public static boolean isAllowed(Context context, String permission) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
