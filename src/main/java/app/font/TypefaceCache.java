package app.font;

import android.graphics.Typeface;

import java.util.HashMap;

public final class TypefaceCache {
    /**
     * Process-wide unsynchronized map from string keys to Typeface objects.
     */
    public static final HashMap<String, Typeface> typefaceCache = new HashMap<>();
}
