package Fa;

import android.content.Context;

/**
 * Texts of the capture screen, looked up by resource id.
 */
public final class StringResolver {

    private StringResolver() {
    }

    /**
     * The string resource in the context's locale; a given language tag is not used by the
     * bundled resources, which hold one language.
     */
    public static String getLabel(Context context, String language, int resId) {
        return context.getString(resId);
    }
}
