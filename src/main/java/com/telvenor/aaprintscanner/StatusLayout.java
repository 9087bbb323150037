/*
 * A RelativeLayout whose public fields are filled in by other code. CrossDrawable draws from
 * width, height and paint, and CancelClickListener dispatches through listener. The constructor
 * only calls super, so every field stays null or zero until assigned.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class StatusLayout extends RelativeLayout
{
   public int width;
   public int height;
   public Paint paint;
   public TextView label;
   public Button cancelButton;
   public static float density;
   public ActionDispatcher listener;
   public CrossDrawable crossDrawable;

   public StatusLayout(Context context, AttributeSet attributeSet)
   {
      super(context, attributeSet);
   }
}
