/*
 * Static helpers that look up per-screen styling overrides in the ReaderSession singleton and
 * apply them to views, falling back to bundled defaults. Each lookup is keyed by a screen element
 * or label enum, and a missing or zero value leaves the default in place.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import app.scanner.config.ScreenLabel;
import app.scanner.config.ScreenElement;
import androidx.core.content.res.ResourcesCompat;
import app.strings.StringTable;

public final class UiStyleHelper {

    /**
     * Returns 0 when no override is stored for the key. Otherwise it returns either a resolved
     * resource color or the raw stored value.
     */
    public static long getResourceValue(ScreenElement rfidProcessingScreenKey, Resources resources) {
        Long l = ReaderSession.getInstance().resourceOverrides.backgroundColors.get(rfidProcessingScreenKey);
        if (l == null) {
            return 0;
        }
        long longValue = l.longValue();
        // The stored long is narrowed to an int so that it can be tried as a resource id.
        int i = (int) longValue;
        try {
            // Only resolves through getColor when the id's resource type name matches this
            // string-table entry.
            if (resources.getResourceTypeName(i).equals(StringTable.get(24328))) {
                return (long) resources.getColor(i);
            }
        } catch (Resources.NotFoundException unused) {
        }
        // An id that isn't found, or a type that doesn't match, is treated as a literal value.
        return longValue;
    }

    /**
     * Maps a document-layout code to a placeholder drawable. Code 3, and any code not listed,
     * falls through to the plain ID-front image.
     */
    public static int getDocumentImageRes(int i) {
        int i2 = R.drawable.reg_id_front;
        switch (i) {
            case 1:
                i2 = R.drawable.reg_passport_single;
                break;
            case 2:
                i2 = R.drawable.reg_passport_full;
                break;
            case 4:
                i2 = R.drawable.reg_id_front_mrz;
                break;
            case 5:
                i2 = R.drawable.reg_id_back;
                break;
            case 6:
                i2 = R.drawable.reg_id_back_mrz;
                break;
            case 7:
                i2 = R.drawable.reg_id_back_barcode;
                break;
            case 8:
                i2 = R.drawable.reg_id_back_mrz_barcode;
                break;
            case 9:
                i2 = R.drawable.reg_bank_card_front;
                break;
            case 10:
                i2 = R.drawable.reg_bank_card_back;
                break;
        }
        return i2;
    }

    public static int getPurpleColor(Context context) {
        int color = context.getResources().getColor(com.ralnevio.common.R.color.reg_purple);
        ReaderSession.getInstance().resourceOverrides.getClass();
        return color;
    }

    public static Drawable getFlashOffIcon(Context context) {
        Drawable drawable = context.getResources().getDrawable(com.ralnevio.common.R.drawable.reg_flash_off);
        ReaderSession.getInstance().resourceOverrides.getClass();
        return drawable;
    }

    /**
     * A stored Typeface takes precedence and ends the method. Null view or context does nothing.
     */
    public static void applyTypeface(ScreenLabel rfidProcessingLabelKey, Context context, TextView textView) {
        if (textView != null && context != null) {
            Typeface typeface = ReaderSession.getInstance().resourceOverrides.typefaces.get(rfidProcessingLabelKey);
            if (typeface != null) {
                textView.setTypeface(typeface);
                return;
            }
            // Otherwise a non-zero integer from this map is loaded as a font resource id. A load
            // failure is swallowed, which leaves the current typeface unchanged.
            Integer num = ReaderSession.getInstance().resourceOverrides.textColors.get(rfidProcessingLabelKey);
            if (num != null && num.intValue() != 0) {
                try {
                    textView.setTypeface(ResourcesCompat.getFont(context, num.intValue()));
                } catch (Exception unused) {
                }
            }
        }
    }

    public static void applyTextSize(ScreenLabel rfidProcessingLabelKey, Context context, TextView textView) {
        Integer num;
        // Only positive values are applied. They are passed to setTextSize(float), which
        // interprets them in scaled pixels.
        if (textView != null && context != null && (num = ReaderSession.getInstance().resourceOverrides.labelColors.get(rfidProcessingLabelKey)) != null && num.intValue() > 0) {
            textView.setTextSize((float) num.intValue());
        }
    }
}
