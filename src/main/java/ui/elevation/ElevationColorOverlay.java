package ui.elevation;

import com.google.android.material.resources.MaterialAttributes;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.material.R;

import theme.ThemeColors;

/**
 * Operate on parameters and produce a new color that represents the specified surface + elevation
 * color blend.
 *
 * <p>The overlay is only applied when the theme's elevationOverlayEnabled attribute is true.
 */
public final class ElevationColorOverlay {

  /**
   * Rounds to 5 on the 0–255 alpha scale, so the accent layer adds only a faint tint.
   */
  public static final int blendAlpha = (int) Math.round(5.1000000000000005);

  public final boolean elevationEnabled;
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float density;

  /**
   * Reads the theme's overlay settings once. Later theme changes are not seen by this instance.
   */
  public ElevationColorOverlay(Context context) {
    this.elevationEnabled =
        MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);

    TypedValue tv = MaterialAttributes.resolve(context, R.attr.elevationOverlayColor);
    // A resource reference is resolved through the resource system; otherwise the attribute's
    // inline data is taken as the color. An unresolved attribute yields null.
    Integer colorLight = tv != null ? (tv.resourceId != 0 ? ContextCompat.getColor(context, tv.resourceId) : tv.data) : null;
    // An unresolved overlay color falls back to 0, which is fully transparent.
    overlayColor =
        colorLight != null
            ? colorLight
            : /* default= */ 0;

    TypedValue tv2 = MaterialAttributes.resolve(context, R.attr.elevationOverlayAccentColor);
    Integer colorLight2 = tv2 != null ? (tv2.resourceId != 0 ? ContextCompat.getColor(context, tv2.resourceId) : tv2.data) : null;
    accentColor =
        colorLight2 != null
            ? colorLight2
            : /* default= */ 0;

    TypedValue tv3 = MaterialAttributes.resolve(context, R.attr.colorSurface);
    Integer colorLight3 = tv3 != null ? (tv3.resourceId != 0 ? ContextCompat.getColor(context, tv3.resourceId) : tv3.data) : null;
    // With the fallback of 0, no opaque color can match it, so applyElevation returns every input
    // unchanged.
    surfaceColor =
        colorLight3 != null
            ? colorLight3
            : /* default= */ 0;

    this.density = context.getResources().getDisplayMetrics().density;
  }

  /**
   * Layer an overlay of tint color over the given surface color with elevation, returning a new
   * color representing the composited surface. Colors other than the theme's surface color are
   * returned unchanged.
   *
   * @param surfaceColor The surface color.
   * @param elevation The elevation of the surface.
   * @return The new color.
   */
  public final int applyElevation(int surfaceColor, float elevation) {
    // Alpha is forced to opaque before comparing, so a translucent version of the theme surface
    // still gets the overlay.
    if (elevationEnabled && ColorUtils.setAlphaComponent(surfaceColor, 0xFF) == this.surfaceColor) {
      float overlayAlphaFraction = 0;
      // A zero or negative density or elevation leaves the fraction at 0 and avoids dividing by
      // zero.
      if (!(density <= 0) && !(elevation <= 0)) {
        // The overlay alpha grows logarithmically with the elevation in dp and is capped at 1.
        float elevationDip = elevation / density;
        // Example: elevation 8px at density 2 is 4dp, so (4.5 * ln 5 + 2) / 100 ≈ 0.092.
        overlayAlphaFraction = Math.min((4.5f * (float) Math.log1p(elevationDip) + 2f) / 100f, 1f);
      }
      int surfaceAlpha = Color.alpha(surfaceColor);
      int compositeColor = ColorUtils.setAlphaComponent(surfaceColor, 0xFF);
      int tintedColor = ThemeColors.blendAlpha(overlayAlphaFraction,compositeColor, overlayColor);

      // A transparent accent is skipped, so themes without an accent color add no extra layer.
      if (overlayAlphaFraction > 0 && accentColor != Color.TRANSPARENT) {
        tintedColor =
            ColorUtils.compositeColors(
                ColorUtils.setAlphaComponent(accentColor, blendAlpha), tintedColor);
      }
      // The caller's original alpha is put back, so only the RGB channels are tinted.
      return ColorUtils.setAlphaComponent(tintedColor, surfaceAlpha);
    }
    return surfaceColor;
  }
}
