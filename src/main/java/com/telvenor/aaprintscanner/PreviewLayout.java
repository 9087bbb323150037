/*
 * Builds and looks up the circular buttons of a preview screen. createButton gives a new
 * PaymentMethodFragment fixed arc and paint defaults, takes its bitmap and hit rectangle from
 * slot-indexed lists, and places it with margins scaled by the static scale. getButton reads the
 * buttons list by slot index, so lookups only match if buttons were stored in slot order.
 */
package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import app.strings.StringTable;

final public class PreviewLayout extends RelativeLayout {

	static {
	    StringTable.register(PreviewLayout.class, 1098);

	    // Arc geometry; the results are not used
	    final float step = 25.0f;
	    final float count = 5;

	    final float th = 90.0f - (count * step / 2.0f);

	    final float sinFull = (float)Math.sin((step * count));
	    final float sinHalf = (float)Math.sin(th);
	    final float tanHalf = (float)Math.tan((count * step / 2.0f));
	}

	/**
	 * scale multiplies every margin and size in createButton, so it must be set before any button
	 * is built.
	 */
	public static float sizeScale;
	public static float scale;

	/**
	 * Indices into buttons, thumbnails and thumbRects; the first slot uses index 0 directly.
	 */
	public static final int slotOne = 1;
	public static final int slotTwo = 2;
	public static final int slotThree = 3;
	public static final int slotFour = 4;

	public static final int modeOne = 1;
	public static final int modeTwo = 2;
	public static final int modeThree = 3;
	public static final int modeFour = 4;
	public static final int modeFive = 5;

	public boolean busy;

	public PaymentMethodFragment.ButtonType selectedButton;

	public Capture.CaptureHeader jobState;

	/**
	 * thumbnails and thumbRects are indexed by slot in createButton, so both need entries through
	 * slot four for the Next button.
	 */
	public ArrayList<Bitmap> thumbnails;
	public ArrayList<Bitmap> previews;

	public MessageDialog dialog;

	public TelephonyHelper.ActionCallback actionCallback;

	public DialogCallback dialogListener;

	public ArrayList<PaymentMethodFragment> buttons;

	public ArrayList<Rect> thumbRects;

	public PreviewCallback buttonListener;

	public final PaymentMethodFragment getButton(PaymentMethodFragment.ButtonType type) {

		PaymentMethodFragment result = null;

		// Slot lookup by the button type's ordinal
		switch(type.ordinal()) {
			case 0: result = buttons.get(0); break;
			case 1:
			case 2: result = buttons.get(slotOne); break;
			case 3: result = buttons.get(slotTwo); break;
			case 5: result = buttons.get(slotThree); break;
			case 4: result = buttons.get(slotFour); break;
		}

		return result;
	}


	public final PaymentMethodFragment createButton(Context context, PaymentMethodFragment.ButtonType type, Bitmap emailBitmap) {

		PaymentMethodFragment newButton = new PaymentMethodFragment(context, null);

		// Button defaults
		float radius = PaymentMethodFragment.scale * 50.0f;
		newButton.sweepForward = 360.0f;
		newButton.sweepBackward = -360.0f;
		newButton.imageSize = (int)(radius * 2.0f / Math.sqrt(2.0) + 0.5);
		newButton.rect = null;
		float buttonScale = PaymentMethodFragment.scale;
		newButton.centerY = newButton.centerX = buttonScale * 105.0f / 2.0f;
		newButton.radius = radius;
		newButton.startAngle = 270.0f;
		newButton.progress = 0.0f;
		Paint paint = new Paint();
		newButton.paint = paint;
		newButton.pressed = false;
		newButton.checked = false;
		newButton.animating = false;
		newButton.type = PaymentMethodFragment.ButtonType.Null;
		newButton.disabled = false;
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(buttonScale * 2.5f);
		newButton.type = type;

		ArrayList<Rect> rects = thumbRects;

		Bitmap thumbnail = null;

		Rect thumbnailRect = null;

		// Only Mail takes its bitmap from the argument; the other types use the thumbnails list,
		// and a type not listed leaves bitmap and rect null.
		switch (type) {

			case Fp:

				thumbnail = thumbnails.get(0);
				thumbnailRect = rects.get(0);
				break;
			case Menu:

				thumbnail = thumbnails.get(slotOne);
				thumbnailRect = rects.get(slotOne);
				break;
			case Mail:

				thumbnail = emailBitmap;

				thumbnailRect = rects.get(slotTwo);
				break;
			case Prev:

				thumbnail = thumbnails.get(slotThree);
				thumbnailRect = rects.get(slotThree);
				break;
			case Next:

				thumbnail = thumbnails.get(slotFour);
				thumbnailRect = rects.get(slotFour);
				break;
		}

		// Every button starts from a left offset of 93 scaled units plus its own step, e.g. with
		// scale 2 Menu gets 186 + 300 = 486.
		int x = (int)(scale * 93.0f);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		params.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		params.width = params.height = (int)(scale * 105.0f + 0.5);

		switch (type) {

			case Fp:

				params.leftMargin = x + (int)(scale * 5.0f + 0.5);
				params.topMargin = (int)(scale * 395.0f + 0.5);
				break;
			case Menu:

				params.leftMargin = x + (int)(scale * 150.0f + 0.5);
				params.topMargin = (int)(scale * 455.0f + 0.5);
				break;
			case Mail:

				// With the flag on, Mail sits on Fp's row at twice Menu's step to the right; with
				// it off, it takes Menu's exact position.
				if(AppConfig.Flags.enabled) {

					params.leftMargin = x + ((int)(scale * 150.0f + 0.5) << 1);
					params.topMargin = (int) (scale * 395.0f + 0.5);
				}
				else {

					params.leftMargin = x + (int)(scale * 150.0f + 0.5);
					params.topMargin = (int) (scale * 455.0f + 0.5);
				}
				break;
			case Prev:

				// Prev's multiplier is negative, e.g. scale 2 gives -105 + 0.5 = -104.5, truncated
				// toward zero to -104, so leftMargin is 186 - 104 = 82.
				params.leftMargin = x + (int)(scale * 150.0f * -0.35 + 0.5);
				params.topMargin = (int)(scale * 265.0f + 0.5);
				break;
			case Next:

				params.leftMargin = x + (int)(scale * 150.0f * 2.4 + 0.5);
				params.topMargin = (int)(scale * 265.0f + 0.5);
				break;
		}

		newButton.bitmap = thumbnail;
		newButton.setLayoutParams(params);
		newButton.rect = thumbnailRect;
		newButton.callback = buttonListener;

		return newButton;
	}

	public PreviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
