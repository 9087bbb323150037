/*
 * Picks colours, drawables, sizes, typefaces and camera values for the reader screens. Each method
 * checks the session's resourceOverrides first, reached through ReaderSession.getInstance(), and
 * falls back to built-in resources or constants. Some methods only touch resourceOverrides with
 * getClass and return the built-in value unchanged.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import app.scanner.config.ScreenLabel;
import app.scanner.config.PageTransitionDelay;
import app.scanner.config.ImageAsset;
import app.scanner.config.ScreenElement;
import app.docreader.PageOptions;
import strings.StringLookup;
import camera.BaseActivity;

/**
 * Static helpers that take overrides from resourceOverrides and fall back to built-in resources or
 * constants.
 */
public final class ResourceUtils {
    /**
     * Returns the default frame colour when bl is true and -1 otherwise; the overrides do not
     * change the value.
     */
    public static int getCaptureColor(Context context, boolean bl) {
        int n2 = bl ? context.getResources().getColor(R.color.regCameraFrameDefault) : -1;
        ReaderSession.getInstance().resourceOverrides.getClass();
        return n2;
    }

    /**
     * Checks run in this order: the first looked-up name gives 0.0; with bl set, a positive
     * sharpness wins; the second name gives 1.59; then a positive brightness; otherwise 1.59.
     * Example with an unmatched name: bl false and brightness 2.0 returns 2.0, while bl true with
     * sharpness 1.2 returns 1.2. string2 must not be null, since equals is called on it.
     */
    public static double getFocalLength(String string2, boolean bl, PageOptions pageOptions) {
        if (string2.equals(StringLookup.get(2101154082))) {
            return 0.0;
        }
        ReaderSession.getInstance().resourceOverrides.getClass();
        if (bl && pageOptions.sharpness > 0.0) {
            return pageOptions.sharpness;
        }
        if (string2.equals(StringLookup.get(207802544))) {
            return 1.59;
        }
        if (pageOptions.brightness > 0.0) {
            return pageOptions.brightness;
        }
        return 1.59;
    }

    /**
     * Same order as getFocalLength, with saturation in place of sharpness, contrast in place of
     * brightness and 1.42 as the default. A zero or negative value counts as unset.
     */
    public static double getSensorRatio(String string2, boolean bl, PageOptions pageOptions) {
        if (string2.equals(StringLookup.get(1188236419))) {
            return 0.0;
        }
        ReaderSession.getInstance().resourceOverrides.getClass();
        if (bl && pageOptions.saturation > 0.0) {
            return pageOptions.saturation;
        }
        if (string2.equals(StringLookup.get(493722888))) {
            return 1.42;
        }
        if (pageOptions.contrast > 0.0) {
            return pageOptions.contrast;
        }
        return 1.42;
    }

    /**
     * A missing entry gives 0. Otherwise the stored value is cast to int and, if it names a
     * resource of the looked-up type, resolved with getColor. Any other value, including one that
     * is no resource id at all and so throws NotFoundException, is returned as the raw long.
     */
    public static long getColorValue(ScreenElement transitionDurationKey, Resources resources) {
        Long l = ReaderSession.getInstance().resourceOverrides.backgroundColors.get(transitionDurationKey);
        if (l == null) {
            return 0L;
        }
        long l2 = l;
        // The cast keeps only the low 32 bits for the lookup, but the full long is what the method
        // returns.
        int n = (int)l2;
        try {
            if (resources.getResourceTypeName(n).equals(StringLookup.get(2028910764))) {
                return resources.getColor(n);
            }
        }
        catch (Resources.NotFoundException notFoundException) {
            // not a resource id, the stored value is used as it is
        }
        return l2;
    }

    /**
     * Works like getColorValue but returns null rather than 0 when no entry exists, so callers can
     * tell an unset colour from a stored 0.
     */
    public static Long getColorResourceValue(ScreenElement transitionDurationKey, Resources resources) {
        Long l = ReaderSession.getInstance().resourceOverrides.backgroundColors.get(transitionDurationKey);
        if (l == null) {
            return null;
        }
        long l2 = l;
        int n = (int)l2;
        try {
            if (resources.getResourceTypeName(n).equals(StringLookup.get(1881405472))) {
                l2 = resources.getColor(n);
            }
        }
        catch (Resources.NotFoundException notFoundException) {
            // not a resource id, the stored value is used as it is
        }
        return l2;
    }

    /**
     * Maps a page type code to its guide drawable. Code 1 gives the single passport page, 2 the
     * full passport and 4 to 10 their own images. Code 3 and any unlisted value give the ID front.
     */
    public static int getPageDrawableId(int n) {
        int n2 = R.drawable.reg_id_front;
        switch (n) {
            default: {
                return n2;
            }
            case 10: {
                return R.drawable.reg_bank_card_back;
            }
            case 9: {
                return R.drawable.reg_bank_card_front;
            }
            case 8: {
                return R.drawable.reg_id_back_mrz_barcode;
            }
            case 7: {
                return R.drawable.reg_id_back_barcode;
            }
            case 6: {
                return R.drawable.reg_id_back_mrz;
            }
            case 5: {
                return R.drawable.reg_id_back;
            }
            case 4: {
                return R.drawable.reg_id_front_mrz;
            }
            case 2: {
                return R.drawable.reg_passport_full;
            }
            // Case 1 has no body and falls out of the switch to the single-page passport return.
            case 1: 
        }
        return R.drawable.reg_passport_single;
    }

    /**
     * Looks the override up by the asset's name. The callers here pass null as the fallback, so a
     * null result means no override exists.
     */
    public static Drawable getDrawableOverride(ImageAsset transitionDrawableKey, Drawable drawable) {
        Drawable override = ReaderSession.getInstance().resourceOverrides.drawables.get(transitionDrawableKey.getName());
        if (override == null) {
            return drawable;
        }
        return override;
    }

    /**
     * An override wins. Otherwise the second page code picks the drawable, and a null array or one
     * with fewer than two codes gets the MRZ back image.
     */
    public static Drawable getBackDrawable(CaptureActivity3 captureActivity3, int[] nArray) {
        ReaderSession.getInstance().resourceOverrides.getClass();
        Drawable drawable = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_ID_CARD_BACK, null);
        if (drawable != null) {
            return drawable;
        }
        if (nArray != null && nArray.length > 1) {
            Resources resources = captureActivity3.getResources();
            int n2 = ResourceUtils.getPageDrawableId(nArray[1]);
            return resources.getDrawable(n2, null);
        }
        Resources resources = captureActivity3.getResources();
        int n2 = R.drawable.reg_id_back_mrz;
        return resources.getDrawable(n2, null);
    }

    /**
     * Like getBackDrawable but reads the first code, falling back to the ID front image when the
     * array is null or empty.
     */
    public static Drawable getFrontDrawable(CaptureActivity3 captureActivity3, int[] nArray) {
        ReaderSession.getInstance().resourceOverrides.getClass();
        Drawable drawable = ResourceUtils.getDrawableOverride(ImageAsset.NEXT_PAGE_ID_CARD_FRONT, null);
        if (drawable != null) {
            return drawable;
        }
        if (nArray != null && nArray.length > 0) {
            Resources resources = captureActivity3.getResources();
            int n2 = ResourceUtils.getPageDrawableId(nArray[0]);
            return resources.getDrawable(n2, null);
        }
        Resources resources = captureActivity3.getResources();
        int n2 = R.drawable.reg_id_front;
        return resources.getDrawable(n2, null);
    }

    /**
     * Returns the stored size widened to long, or l when none is stored. A stored 0 is returned as
     * 0, not replaced by l.
     */
    public static long getIntOverride(PageTransitionDelay transitionDelayKey, long l) {
        Integer integer = ReaderSession.getInstance().resourceOverrides.sizes.get(transitionDelayKey);
        if (integer == null) {
            return l;
        }
        return integer.intValue();
    }

    /**
     * bl picks the white background over the purple colour; overrides do not change the result.
     */
    public static int getBackgroundColor(BaseActivity baseActivity, boolean bl) {
        int n2 = bl ? baseActivity.getResources().getColor(R.color.regWhiteBackground) : baseActivity.getResources().getColor(com.ralnevio.common.R.color.reg_purple);
        ReaderSession.getInstance().resourceOverrides.getClass();
        return n2;
    }

    /**
     * When no override exists, bl selects the alternate flash-off icon.
     */
    public static Drawable getTorchOffDrawable(CaptureActivity3 captureActivity3, boolean bl) {
        ReaderSession.getInstance().resourceOverrides.getClass();
        Drawable drawable = ResourceUtils.getDrawableOverride(ImageAsset.TORCH_BUTTON_OFF, null);
        if (drawable != null) {
            return drawable;
        }
        Resources resources = captureActivity3.getResources();
        int n2 = bl ? com.ralnevio.common.R.drawable.reg_flash_off2 : com.ralnevio.common.R.drawable.reg_flash_off;
        return resources.getDrawable(n2, null);
    }

    /**
     * When no override exists, bl selects the alternate flash-on icon.
     */
    public static Drawable getTorchOnDrawable(CaptureActivity3 captureActivity3, boolean bl) {
        ReaderSession.getInstance().resourceOverrides.getClass();
        Drawable drawable = ResourceUtils.getDrawableOverride(ImageAsset.TORCH_BUTTON_ON, null);
        if (drawable != null) {
            return drawable;
        }
        Resources resources = captureActivity3.getResources();
        int n2 = bl ? com.ralnevio.common.R.drawable.reg_flash_on2 : com.ralnevio.common.R.drawable.reg_flash_on;
        return resources.getDrawable(n2, null);
    }

    /**
     * A typeface override wins and ends the method. Otherwise a non-zero textColors entry for the
     * label is loaded as a font resource id through ResourcesCompat.
     */
    public static void applyTypeface(ScreenLabel screenLabel, BleScanActivity bleScanActivity, TextView textView) {
        if (textView == null) {
            return;
        }
        Typeface typeface = ReaderSession.getInstance().resourceOverrides.typefaces.get(screenLabel);
        if (typeface != null) {
            textView.setTypeface(typeface);
            return;
        }
        Integer integer = ReaderSession.getInstance().resourceOverrides.textColors.get(screenLabel);
        // A missing or zero entry leaves the text view unchanged.
        if (integer == null || integer.intValue() == 0) {
            return;
        }
        try {
            int n = integer;
            // A restricted activity context sets the typeface to null instead of loading the font.
            textView.setTypeface(bleScanActivity.isRestricted() ? null : ResourcesCompat.getFont(bleScanActivity, n));
        }
        catch (Exception exception) {
            // a font that cannot be loaded keeps the current typeface
        }
    }

    public static void applyTextSize(ScreenLabel screenLabel, BleScanActivity bleScanActivity, TextView textView) {
        if (textView == null) {
            return;
        }
        Integer integer = ReaderSession.getInstance().resourceOverrides.labelColors.get(screenLabel);
        if (integer != null && integer.intValue() > 0) {
            // Only positive values are applied; setTextSize with one argument takes scaled pixels.
            textView.setTextSize(integer.intValue());
        }
    }
}
