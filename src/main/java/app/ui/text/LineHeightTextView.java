/*
 * Text view that, after applying a text appearance, also applies that appearance's line height
 * when the theme enables it.
 */
package app.ui.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.R;

import com.google.android.material.resources.MaterialAttributes;

public final class LineHeightTextView extends AppCompatTextView {
    // Returns the first dimension found among the given attributes, resolving theme references.
    public static int resolveDimension(Context context, TypedArray typedArray, int... iArr) {
        // -1 means nothing found yet. The loop stops at the first non-negative size, so earlier
        // attributes win, and it returns -1 if none resolves.
        int i = -1;
        for (int i2 = 0; i2 < iArr.length && i < 0; i2++) {
            int i3 = iArr[i2];
            TypedValue typedValue = new TypedValue();
            // Type 2 is TypedValue.TYPE_ATTRIBUTE, a theme reference, so the size is looked up in
            // the theme of the given context instead of read directly.
            if (typedArray.getValue(i3, typedValue) && typedValue.type == 2) {
                TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                i = obtainStyledAttributes.getDimensionPixelSize(0, -1);
                obtainStyledAttributes.recycle();
            } else {
                i = typedArray.getDimensionPixelSize(i3, -1);
            }
        }
        return i;
    }

    @Override // androidx.appcompat.widget.AppCompatTextView, android.widget.TextView
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        // The theme flag counts as true when it is absent.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
            // android:lineHeight is listed first, so it beats lineHeight when both are set;
            // resolution uses the view's own context, not the one passed in.
            int resolveDimension = resolveDimension(getContext(), obtainStyledAttributes, R.styleable.MaterialTextAppearance_android_lineHeight, R.styleable.MaterialTextAppearance_lineHeight);
            obtainStyledAttributes.recycle();
            // A negative result means neither attribute was set, so the current line height is
            // kept.
            if (resolveDimension >= 0) {
                setLineHeight(resolveDimension);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
