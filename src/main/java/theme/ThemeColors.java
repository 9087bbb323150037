/*
 * Color helpers for views: resolving a theme color attribute from a view's context, testing
 * whether a color is light, and fading a color's alpha before compositing it over a background.
 * The lightness test reuses one three-element array per thread for its XYZ results, so each thread
 * allocates it at most once.
 */
package theme;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.resources.MaterialAttributes;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

public final class ThemeColors {

    /** Per-thread scratch array for the XYZ values of isColorLight. */
    private static final ThreadLocal<double[]> tempArray = new ThreadLocal<>();

    public static int resolveColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = MaterialAttributes.resolveTypedValueOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
        int colorRes = value.resourceId;
        // A non-zero resourceId means the attribute points at a color resource, which is loaded
        // through ContextCompat; otherwise the color value is inline in data.
        return colorRes != 0 ?
                ContextCompat.getColor(context, colorRes) :
                value.data;
    }

    public static boolean isColorLight(int color) {
        // Only the exact value 0 (transparent black) is ruled out; other colors, even with zero
        // alpha, are judged on their RGB alone.
        if (color != Color.TRANSPARENT) {
            ThreadLocal<double[]> tempArray = ThemeColors.tempArray;
            double[] xyz = tempArray.get();
            if (xyz == null) {
                xyz = new double[3];
                tempArray.set(xyz);
            }
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (xyz.length != 3) {
                throw new IllegalArgumentException("outXyz must have a length of 3.");
            }
            // sRGB to linear channels, then to CIE XYZ; Y is the relative luminance
            double redValue = red / 255.0;
            double linearRed;
            // Below 0.04045 the sRGB curve is linear and divides by 12.92; above it, ((v + 0.055)
            // / 1.055)^2.4 applies, so a channel of 128 (v ≈ 0.502) becomes about 0.216.
            if (redValue < 0.04045) {
                linearRed = redValue / 12.92;
            } else {
                linearRed = Math.pow((redValue + 0.055) / 1.055, 2.4);
            }
            double greenValue = green / 255.0;
            double linearGreen;
            if (greenValue < 0.04045) {
                linearGreen = greenValue / 12.92;
            } else {
                linearGreen = Math.pow((greenValue + 0.055) / 1.055, 2.4);
            }
            double blueValue = blue / 255.0;
            double linearBlue;
            if (blueValue < 0.04045) {
                linearBlue = blueValue / 12.92;
            } else {
                linearBlue = Math.pow((blueValue + 0.055) / 1.055, 2.4);
            }
            xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0;
            double luminance = xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0;
            xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0;
            // A color counts as light when Y/100 exceeds 0.5: white gives Y = 100 and passes,
            // while mid gray 128 gives Y ≈ 21.6 and fails.
            if (luminance / 100.0 > 0.5) {
                return true;
            }
        }
        return false;
    }

    public static int blendAlpha(float fraction, int background, int color) {
        // The color's own alpha is scaled by fraction and rounded before compositing, so alpha 255
        // with fraction 0.5 gives round(127.5) = 128.
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * fraction)), background);
    }
}
