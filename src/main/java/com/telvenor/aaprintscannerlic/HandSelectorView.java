package com.telvenor.aaprintscannerlic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Html;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.strings.NativeCore;

/**
 * Hand diagram with five rounded finger slots over a centred hand image. A release on it moves the
 * scan screen to another side. Every size comes from baseScale, read once per instance.
 */
public final class HandSelectorView extends RelativeLayout {
	/**
	 * One finger slot. It is drawn white-filled normally and as a black outline when highlighted.
	 */
	public final class FingerView extends View {
		public final FingerType finger;
		public final RectF bounds;
		public boolean highlighted;
				
		public final float fingerHeight;
		public final float fingerTop;
		
		public FingerView(Context context, FingerType finger) {
			super(context, null);
			this.finger = finger;
			
			// Left and right fingers of the same kind share height and top. Any other finger type,
			// such as LL or RL, takes the pinky values.
			float top;
			switch (finger) {
				case LT:
				case RT:
					fingerHeight = thumbHeight;
					top = thumbTop;
					break;
				case LI:
				case RI:
					fingerHeight = indexHeight;
					top = indexTop;
					break;
				case LM:
				case RM:
					fingerHeight = middleHeight;
					top = middleTop;
					break;
				case LR:
				case RR:
					fingerHeight = ringHeight;
					top = ringTop;
					break;
				default:
					fingerHeight = pinkyHeight;
					top = pinkyTop;
					break;
			}
			fingerTop = top;
			
			float 
				shapeLeft = 0,
				shapeTop = fingerTop,
				
				shapeRight = shapeLeft + fingerWidth,
				shapeBottom = shapeTop + fingerHeight,
				
				border = strokeWidth / 2;
			
			// Only the horizontal edges are inset by half the stroke width
			this.bounds = new RectF(
				shapeLeft + border, 
				shapeTop, 
				shapeRight - border,
				shapeBottom);
		}
		
		@Override
		public final void onDraw(Canvas canvas) {
			Paint paint = highlighted ? outlinePaint : fillPaint;
			canvas.drawRoundRect(
				bounds, 
				cornerRx, 
				cornerRy, 
				paint);
		}
	}
	
	/**
	 * Must be assigned before the first HandSelectorView is built, because the constructor derives
	 * all dimensions from it.
	 */
	public static float baseScale;
	static {
		NativeCore.a(HandSelectorView.class, 554);
	}
	
	public final Paint
		outlinePaint,
		fillPaint;
		
	public final int handSide;

	public final float strokeWidth;
	public final float baseHeight;
	
	public final int 
		imageWidth, 
		imageHeight;
		
	public final float 
		startOffset,
		handMargin,
		sideMargin,
		fingerGap,
		fingerWidth,
		
		indexHeight,
		middleHeight,
		ringHeight,
		pinkyHeight,
		thumbHeight,
		
		indexTop,
		middleTop,
		ringTop,
		pinkyTop,
		thumbTop,
		
		cornerRx, 
		cornerRy;
	
	public final FingerView[] fingerViews;
	
	public boolean pressed;
	public ScanScreen.ScreenTouchHolder controller;
	
	public HandSelectorView(Context context, int handSide) {
		super(context, null);
		
		final int 
			clrWhite = Color.argb(255, 255, 255, 255),
			clrTeal = Color.argb(255, 9, 161, 166);
		
		// At baseScale 1 the image is 332 x 400 px (0.83 * 400 = 332) and strokes are 4 px.
		this.strokeWidth = 4 * baseScale;
		this.imageWidth = (int)(0.83f * 400 * baseScale);
		this.imageHeight = (int)(baseScale * 400);
		this.baseHeight = baseScale * 400;
		
		this.startOffset = 35 * baseScale;
		
		this.handMargin = 20 * baseScale;
		this.sideMargin = 0 * baseScale;
		
		this.fingerGap = 15 * baseScale;
		this.fingerWidth = 50 * baseScale;
		
		// Heights are fractions of baseHeight. At baseScale 1 they are middle 192, ring 184, index
		// 176, pinky 152 and thumb 120.
		this.indexHeight = 0.44f * baseHeight;
		this.middleHeight = 0.48000002f * baseHeight;
		this.ringHeight = 0.45999998f * baseHeight;
		this.pinkyHeight = 0.38f * baseHeight;
		this.thumbHeight = 0.30f * baseHeight;
		
		// Tops are offsets inside each slot view. The middle finger starts highest and the thumb
		// lowest.
		this.indexTop = 30 * baseScale;
		this.middleTop = 2 * baseScale;
		this.ringTop = indexTop;
		this.pinkyTop = 80 * baseScale;
		this.thumbTop = 192 * baseScale;
		
		// Horizontal shift of the outer thumb slot
		float thumbShift = 33f * baseScale;
		
		// cornerRy is also used below as each slot view's width and as part of the horizontal step
		// between slots.
		this.cornerRx = fingerWidth;
		this.cornerRy = cornerRx;
		
		this.fingerViews = new FingerView[5];
		this.handSide = handSide;
		
		outlinePaint = new Paint();
		outlinePaint.setStrokeWidth(strokeWidth);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setColor(Color.BLACK);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setDither(false);
		
		{
			Paint paint = new Paint();
			paint.setStrokeWidth(strokeWidth);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setDither(false);
		}
		
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(clrWhite);
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(false);
		
		{
			Paint paint = new Paint();
			paint.setStrokeWidth(strokeWidth);
			paint.setColor(clrTeal);
			paint.setAntiAlias(true);
			paint.setDither(false);
		}
		
		// The left hand stores its thumb at index 0 and the right hand at index 4, so the array
		// always runs in on-screen left-to-right order.
		if(handSide == HandSide.LEFT) {
			fingerViews[0] = new FingerView(context, FingerType.LT);
			fingerViews[1] = new FingerView(context, FingerType.LI);
			fingerViews[2] = new FingerView(context, FingerType.LM);
			fingerViews[3] = new FingerView(context, FingerType.LR);
			fingerViews[4] = new FingerView(context, FingerType.LL);
		} else {
			fingerViews[4] = new FingerView(context, FingerType.RT);
			fingerViews[3] = new FingerView(context, FingerType.RI);
			fingerViews[2] = new FingerView(context, FingerType.RM);
			fingerViews[1] = new FingerView(context, FingerType.RR);
			fingerViews[0] = new FingerView(context, FingerType.RL);
		}
		
		for(int i = 0; i < 5; ++ i) {
			View v = fingerViews[i];
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// At baseScale 1 on the left hand, slot 0 gets 20 + 35 = 55, minus the 33 thumb shift,
			// giving 22. Slot 1 gets 20 + 100 = 120. On the right hand, slot 4 gets 0 + 295 + 33 =
			// 328.
			float handMargin2 = (handSide == HandSide.LEFT ? handMargin : sideMargin);
			int totalHandMargin = (int)(handMargin2 + (int)(startOffset + (fingerGap + cornerRy) * i));
			
			if(i == 0 && handSide == HandSide.LEFT)
				totalHandMargin -= thumbShift;
			
			if(i == 4 && handSide == HandSide.RIGHT)
				totalHandMargin += thumbShift;
			
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.setMargins(
				totalHandMargin, 
				0, 
				0, 
				0);
			// Adding 0.5 before the int cast rounds to the nearest pixel. Each slot view is one
			// slot wide and baseHeight tall.
			lp.width = (int)(cornerRy + 0.5);
			lp.height = (int)(baseHeight + 0.5);
			v.setLayoutParams(lp);
			
			addView(fingerViews[i]);
			
			// Thumbs tilt outward around the view centre: the right thumb turns clockwise, the
			// left counter-clockwise.
			if(fingerViews[i].finger == FingerType.RT)
				fingerViews[i].setRotation(35);
			if(fingerViews[i].finger == FingerType.LT)
				fingerViews[i].setRotation(-35);
		}
		
		// The image is added after the slots, so it draws on top of them.
		ImageView handImage = new ImageView(context, null);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		handImage.setLayoutParams(lp);
		
		int fgn;
		
		if(this.handSide == HandSide.LEFT) {
			handImage.setImageResource(R.drawable.icon_fw_left_hand_black);
			fgn = Gravity.RIGHT;
		} else {
			handImage.setImageResource(R.drawable.icon_fw_right_hand_black);
			fgn = Gravity.LEFT;
		}
		
		handImage.setForegroundGravity(fgn);
		addView(handImage);
	}
	
	/**
	 * Only the first slot whose finger matches is changed. A finger not on this hand leaves every
	 * slot untouched.
	 */
	public final void setFingerHighlighted(FingerType finger, boolean value) {
		int index = -1;
		
		FingerView[] views = fingerViews;
		if(views != null) {
			for(int i = 0; i < views.length; ++ i) {
				if(views[i].finger == finger) {
					index = i;
					break;
				}
			}
		}
		
		// When views is null, index stays -1 and the length check is never reached.
		if(index >= 0 && index < views.length) {
			View v = views[index];
			views[index].highlighted = value;
			v.invalidate();
		}
	}
	
	/**
	 * Always returns true. Without this the view would not receive the later events of a gesture
	 * after ACTION_DOWN.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent e)
	{
		switch(e.getAction() & MotionEvent.ACTION_MASK) { 
			case(MotionEvent.ACTION_DOWN): { 
				pressed = true;
				break; 
			} 
			case(MotionEvent.ACTION_MOVE): { 
				break; 
			} 
			// A release after a press changes side only when a controller is set and the motion
			// controller is not busy. pressed is cleared in every case.
			case(MotionEvent.ACTION_UP): 
			case(MotionEvent.ACTION_POINTER_UP): { 
				if(pressed && this.controller != null) {
					ScanScreen cscreen = controller.screen;
					
					ScanScreen.ScreenMotionController motionCtl = cscreen.motionController;
					if(!motionCtl.busy) {
						// fingerState holds an unboxed enum value; the switch map gives its case number
						int[] sideCases = ScreenSideSwitchMap.cases;
						int fromSide = cscreen.fingerState;
						int toSide;
						
						// Side values are used 1-based as indexes into the switch map. In each
						// case, whether this view is the screen's firstView picks between two
						// targets, and unmatched states go to LEFT.
						switch(sideCases[fromSide - 1]) {
							case 1: {
								if(this != cscreen.firstView)
									toSide = ScanScreen.ScreenSide.CENTER;
								else
									toSide = ScanScreen.ScreenSide.RIGHT;
								
								break;
							}
							case 2: {
								if(this == cscreen.firstView)
									toSide = ScanScreen.ScreenSide.LEFT;
								else
									toSide = ScanScreen.ScreenSide.ALTERNATE;
								
								break;
							}
							case 3: {
								if(this == cscreen.firstView)
									toSide = ScanScreen.ScreenSide.ALTERNATE;
								else
									toSide = ScanScreen.ScreenSide.LEFT;
								
								break;
							}
							case 4: {
								if(this == cscreen.firstView)
									toSide = ScanScreen.ScreenSide.CENTER;
								else
									toSide = ScanScreen.ScreenSide.RIGHT;
								
								break;
							}
							default: {
								toSide = ScanScreen.ScreenSide.LEFT;
								
								break;
							}
						}
						
						// Applies the target: moves the motion controller, sets the status text
						// and size, and stores the new state. Case 4 stores nothing; default
						// stores without moving.
						switch(sideCases[toSide - 1]) {
							case 1: {
								motionCtl.animateTo(
									0, 
									cscreen.startX, 
									cscreen.startY);
									
								cscreen.statusText.setText(
									Html.fromHtml(NativeCore.d(539504951)));
								cscreen.statusText.setTextSize(
									cscreen.textSize);
								
								cscreen.fingerState = toSide;
								
								break;
							}
							case 2: {
								// When coming from LEFT, the controller is first repositioned
								// through setStartBounds and made visible before the move.
								if(fromSide == ScanScreen.ScreenSide.LEFT) {
									motionCtl.setStartBounds(
										0,
										0, 
										0, 
										cscreen.startY);
									cscreen.motionController.setVisibility(View.VISIBLE);
								}
								
								motionCtl.animateTo(
									0, 
									cscreen.secondX, 
									cscreen.startY);
									
								cscreen.statusText.setText(
									Html.fromHtml(NativeCore.d(427026294)));
								cscreen.statusText.setTextSize(
									cscreen.textSize);
								
								cscreen.fingerState = toSide;
								
								break;
							}
							case 3: {
								if(fromSide == ScanScreen.ScreenSide.LEFT) {
									motionCtl.setStartBounds(
										cscreen.startX, 
										0, 
										cscreen.startX, 
										cscreen.startY);
									cscreen.motionController.setVisibility(View.VISIBLE);
								}
								
								motionCtl.animateTo(
									cscreen.thirdX, 
									cscreen.startX, 
									cscreen.startY);
									
								cscreen.statusText.setText(
									Html.fromHtml(NativeCore.d(2106817999)));
								cscreen.statusText.setTextSize(
									cscreen.textSize);
								
								cscreen.fingerState = toSide;
								
								break;
							}
							case 4: {
								break;
							}
							default: {
								cscreen.fingerState = toSide;
								
								break;
							}
						}
						
						// Runs only on the first accepted release. It shows the ready state and
						// fades in the second and third views together over 750 ms. A listener
						// that is not a LicenseView.MainListener throws ClassCastException.
						if(!cscreen.animationsStarted) {
							synchronized (cscreen) {
								cscreen.animationsStarted = true;
								
								ScanScreen.ScreenListener listener = cscreen.listener;
								if(listener != null)
									LicenseView.showReadyState(((LicenseView.MainListener)listener).licenseView);
								
								{
									ValueAnimator va = ValueAnimator.ofFloat(0, 1);
									va.addUpdateListener(new SecondViewAlphaListener(cscreen));
									va.setStartDelay(0);
									va.setDuration(750);
									va.start();
									
									va = ValueAnimator.ofFloat(0, 1);
									va.addUpdateListener(new ThirdViewAlphaListener(cscreen));
									va.setStartDelay(0);
									va.setDuration(750);
									va.start();
								}
							}
						}
					}
				}
				
				pressed = false;
				
				break; 
			} 
			case(MotionEvent.ACTION_CANCEL): { 
				break; 
			} 
			case(MotionEvent.ACTION_OUTSIDE): { 
				break;
			} 
			case(MotionEvent.ACTION_POINTER_DOWN): {
				pressed = true;
				break;
			}
		} 
		
		return true; 
	} 
}
