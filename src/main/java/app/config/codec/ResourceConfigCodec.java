package app.config.codec;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

/**
 * Reads view settings from a view's XML attributes.
 */
public final class ResourceConfigCodec {

    private ResourceConfigCodec() {
    }

    /**
     * The font that the attribute at index names in the given styleable, or null when it is unset
     * or cannot be loaded.
     */
    public static Typeface loadTypeface(Context context, AttributeSet attrs, int[] styleable, int index) {
        TypedArray a = context.obtainStyledAttributes(attrs, styleable);
        try {
            int fontId = a.getResourceId(index, 0);
            return fontId == 0 ? null : ResourcesCompat.getFont(context, fontId);
        } catch (RuntimeException e) {
            return null;
        } finally {
            a.recycle();
        }
    }
}
