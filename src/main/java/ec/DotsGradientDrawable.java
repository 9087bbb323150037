package ec;

import android.graphics.drawable.GradientDrawable;

/**
 * The background of one dot of com.tbuonomo.viewpagerdotsindicator.DotsIndicator: a rounded
 * shape whose colour and corner radius the indicator sets.
 */
public final class DotsGradientDrawable extends GradientDrawable {
}
