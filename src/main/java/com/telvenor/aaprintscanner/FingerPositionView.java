/*
 * Draws a dark full-screen overlay with rounded cutouts that show where fingers go, in one-finger,
 * two-finger, four-finger or three-plus-one layouts for either hand. The constructor sets base
 * sizes from the static unit scales. initForCaptureType then rescales those sizes and reassigns
 * the array slots for the capture mode, and only after that are the FingerIndicator children
 * built, each taking its outline bounds from the scaled fields. The children draw nothing
 * themselves. onDraw here fills the background, then clears or highlights a rounded rect at each
 * visible child's bounds shifted by its layout offsets, optionally rotated and stroked. Setters
 * change the background tone, angle, stroke, visible fingers and vertical target offset, and
 * setLocked rebuilds the four-finger layout at a larger size.
 */
package com.telvenor.aaprintscanner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Arrays;

import app.compat.FileExistenceChecker;

import strings.ClassRegistry;

public final class FingerPositionView extends RelativeLayout {

	// Pixel scale factors relative to the 1440 x 2560 reference layout
	public static float unitScaleX;
	public static float unitScaleY;
	public static float unitScaleZ;

	/**
	 * Last angle applied by setAngle in legacy layout; getAngle returns it only outside the
	 * four-finger and three-one modes.
	 */
	public float angle;
	/**
	 * Per-slot base vertical offsets, indexed like fingerViews; setFingerOffsets adds
	 * animOffsetScale times a fraction to each and writes the truncated sum into that view's
	 * offsetY.
	 */
	public final float fingerOffsets[];
	public final Object offsetLock = new Object(); // object to lock for access to fingerTypes
	public final Object animLock = new Object(); // object to lock for animation transitions
	public float fingerWidth, fingerRadiusIndex, fingerRadiusMiddle, fingerRadiusRing, fingerRadiusLittle, fingerRadiusThumb,
					thumbWidth, indexWidth, middleWidth, ringWidth, littleWidth,
					fingerSize,
					strokeInset, animOffsetScale;
	/**
	 * Field initializers run before the constructor body, so the static unit scales must already
	 * be set when the view is built; with unitScaleY = 1 this is 2560 and every size derived from
	 * it follows.
	 */
	public final float contentHeight = 2560 * unitScaleY;
	public final float contentWidth = 1440 * unitScaleX;
	public final float fingerScaleA, fingerScaleB, fingerScaleC, fingerScaleD, fingerScaleE, fingerScaleF, fingerScaleG, // local scaling
							fingerSpacingBase, fingerSpacingAlt, // finger spacing factors...
							baseInset, shrinkFactor, growFactor, centerFactor, lockedFingerSize, lockedCornerRadius, cornerRadius,
							twoFingerSpacing, twoFingerFactor;
	/**
	 * Vertical nudge added to each four-finger view's top margin; with unitScaleY = 1, (int)(-40 +
	 * 0.5) truncates toward zero to -39, not -40.
	 */
	public final int labelOffset;
	/**
	 * Corner radii used for every outline; initForCaptureType multiplies them by the mode factor
	 * and setLocked resets them first.
	 */
	public float cornerRadiusX, cornerRadiusY;
	public final Paint strokePaint;
	public int backgroundColor, fingerStrokeColor;
	/**
	 * Background colours swapped in by setBackgroundActive; ringHighlightColor replaces the cutout
	 * for little fingers in ThreeOne mode.
	 */
	public final int activeBackgroundColor, inactiveBackgroundColor, ringHighlightColor;
	public boolean strokeOn, backgroundActive, locked; // stroke not drawn initially
	public final float strokeWidth, strokeMargin, lockedInsetA, lockedInsetB, strokeOffset, strokeAlpha;

	public final Context context;
	public int thumbIndex, indexIndex, middleIndex, ringIndex; // array positions of the left-hand fingers
	public int rightThumbIndex, rightIndexIndex, rightMiddleIndex, rightRingIndex; // array positions of the right-hand fingers
	public HandSide handSide;
	public final TouchMode captureType;
	/**
	 * Five slots addressed through the index fields below; slots a mode leaves empty stay null and
	 * every loop skips them.
	 */
	public final FingerIndicator[] fingerViews;
	/**
	 * fingerTypes selects which outlines get a stroke outside one-finger mode; displayFingers
	 * holds the set last passed to setDisplayFingers, which decides visibility.
	 */
	public final ArrayList<FingerId> fingerTypes, displayFingers;
	/**
	 * Starts at -1, so the first legacy-layout setAngle call passes the angleDelay check.
	 */
	public long lastAngleTime;
	public final long angleDelay = 500L; // minimum interval in ms between angle updates

	static {
		ClassRegistry.register(FingerPositionView.class, 241);
	}

	public FingerPositionView(final Context context, final HandSide handSide, final TouchMode captureType) {
		super(context,null);

		// Initial width of each finger outline
		fingerWidth = contentWidth * 0.2F;

		// Tweak these constants to fine-tune the finger indicators
		fingerSpacingBase = 0.44F;
		fingerSpacingAlt = 0.74F;
		fingerScaleA = 0.96000004F;
		fingerScaleB = 0.9F;
		fingerScaleC = 0.65999997F;
		fingerScaleD = 0.86F;
		fingerScaleE = 0.96000004F;
		fingerScaleF = 0.9F;
		fingerScaleG = 0.65F;

		// Base outline lengths proportional to the content height, e.g. index 0.74 * 2560 = 1894.4
		// with unitScaleY = 1; initForCaptureType replaces some or all of them before any view
		// reads them.
		fingerRadiusIndex = fingerSpacingAlt * contentHeight;
		fingerRadiusMiddle = fingerScaleA * contentHeight;
		fingerRadiusRing = fingerScaleB * contentHeight;
		fingerRadiusLittle = fingerScaleC * contentHeight;
		fingerRadiusThumb = fingerSpacingBase * contentHeight;
		// With contentWidth 1440 the base fingerWidth is 288, so thumb is 316.8, the middle three
		// 288 and little 259.2 before mode scaling.
		thumbWidth = 1.1F * fingerWidth;
		indexWidth = 1.0F * fingerWidth;
		middleWidth = 1.0F * fingerWidth;
		ringWidth = 1.0F * fingerWidth;
		littleWidth = 0.90F * fingerWidth;
		twoFingerSpacing = 50 * unitScaleZ; // extra top offset of the two-finger outlines
		twoFingerFactor = 0.65F;

		// Size of a finger outline in the four-finger layouts
		lockedFingerSize = unitScaleZ * 560.0F * AppConfig.CaptureOptions.fingerScale;
		// Starts at the locked base, 560 when unitScaleZ and fingerScale are 1; initForCaptureType
		// multiplies it, giving 420 in the four-finger modes.
		fingerSize = lockedFingerSize;
		strokeInset = 0.4F * contentHeight;
		baseInset = 0.7F * contentHeight; // default finger outline height
		shrinkFactor = 2.2F;
		growFactor = 2.0F;
		centerFactor = 0.75F;
		labelOffset = (int)(unitScaleY * -40.0F + 0.5);

		// cornerRadius stays at this unscaled value and is the base setLocked uses for the
		// vertical radius.
		lockedCornerRadius = unitScaleZ * 300.0F;
		cornerRadius = lockedCornerRadius;
		cornerRadiusX = cornerRadius;
		cornerRadiusY = cornerRadius;

		backgroundColor = AppConfig.withAlpha(0xFF000000, AppConfig.CaptureOptions.activeAlpha);
		activeBackgroundColor = AppConfig.withAlpha(0xFF000000, AppConfig.CaptureOptions.activeAlpha);
		inactiveBackgroundColor = AppConfig.withAlpha(0xFF000000, AppConfig.CaptureOptions.inactiveAlpha);
		backgroundActive = true;
		ringHighlightColor = AppConfig.withAlpha(0xFFFFFFFF, (byte)25); // highlight for the little fingers in ThreeOne mode
		strokeOn = false; // stroke not drawn initially
		strokeWidth = 5.0F * unitScaleZ;
		strokeMargin = 20.0F * unitScaleZ;
		lockedInsetA = 700.0F * unitScaleZ;
		lockedInsetB = 900.0F * unitScaleZ;
		strokeOffset = unitScaleZ * 3.0F;
		strokeAlpha = 0.5F;
		// 0.5 * 255 = 127.5 truncates to 127; shifted into the top byte and ORed with 0xffffff it
		// gives 0x7FFFFFFF.
		fingerStrokeColor = (byte)(int)(strokeAlpha * 255.0F) << 24 | 0xffffff; // white at half alpha
		fingerTypes = new ArrayList<>();
		fingerViews = new FingerIndicator[5]; // hold views to display
		displayFingers = new ArrayList<>();
		this.handSide = HandSide.Left; // overridden below
		angle = 0.0F;
		lastAngleTime = -1;
		locked = false;

		// Array positions of the fingers; adjusted per capture type in initForCaptureType()
		thumbIndex = 1;
		indexIndex = 2;
		middleIndex = 3;
		ringIndex = 4;
		// The right hand fills the slots in reverse, so in one-finger mode RT sits at slot 4 and
		// RL at slot 0, mirroring the left hand.
		rightThumbIndex = 3;
		rightIndexIndex = 2;
		rightMiddleIndex = 1;
		rightRingIndex = 0;

		fingerOffsets = new float[5];
		new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				synchronized(animLock) {
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				synchronized(animLock) {
					FingerPositionView.this.setFingerOffsets(1F); // apply final displacement vector
					for(int i = 0; i < 5; i++) fingerOffsets[i] = 0F;
					animOffsetScale = 0F;
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				synchronized(animLock) {
					for(int i = 0; i < 5; i++) fingerOffsets[i] = 0F;
					animOffsetScale = 0F;
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		};
		this.handSide = handSide;
		this.captureType = captureType;
		this.context = context;
		// A software layer gives this view its own buffer, so the CLEAR transfer mode used in
		// onDraw punches transparent holes into its own output.
		setLayerType(LAYER_TYPE_SOFTWARE, null);
		// ViewGroups skip onDraw by default; this enables the overlay drawing.
		setWillNotDraw(false);
		// Must run before any FingerIndicator is created and before the slot assignments below,
		// because it reassigns the slot indices and rescales widths, radii, fingerSize and corner
		// radii, all of which the child constructors read.
		initForCaptureType();
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setColor(fingerStrokeColor);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(false);

		switch(captureType) {
			// All five fingers of one hand get a slot; widths are picked by slot position. With
			// the one-finger scaling, indexWidth is 633.6, so the left margin is (1440 - 633.6) /
			// 2 = 403.2, rounded to 403.
			case OneFinger: {
				if(handSide == HandSide.Left) {
					fingerViews[0] = new FingerIndicator(context, FingerId.LT);
					fingerViews[thumbIndex] = new FingerIndicator(context, FingerId.LI);
					fingerViews[indexIndex] = new FingerIndicator(context, FingerId.LM);
					fingerViews[middleIndex] = new FingerIndicator(context, FingerId.LR);
					fingerViews[ringIndex] = new FingerIndicator(context, FingerId.LL);
				} else {
					fingerViews[4] = new FingerIndicator(context, FingerId.RT);
					fingerViews[rightThumbIndex] = new FingerIndicator(context, FingerId.RI);
					fingerViews[rightIndexIndex] = new FingerIndicator(context, FingerId.RM);
					fingerViews[rightMiddleIndex] = new FingerIndicator(context, FingerId.RR);
					fingerViews[rightRingIndex] = new FingerIndicator(context, FingerId.RL);
				}
				for(int x = 0; x < fingerViews.length; x++) {
					if(fingerViews[x] == null) continue;
					final float w;
					if(x == 0 || x == 4) {
						w = thumbWidth;
					} else if(x == thumbIndex || x == rightThumbIndex) {
						w = indexWidth;
					} else if(x == indexIndex || x == rightIndexIndex) {
						w = ringWidth;
					} else if(x == middleIndex || x == rightMiddleIndex) {
						w = ringWidth;
					} else {
						w = littleWidth;
					}
					final RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Each view is bottom-aligned and as tall as the content, so the outline
					// bounds computed from contentHeight line up with the screen.
					statusParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
					statusParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
					statusParams.setMargins((int)((contentWidth - w)/2F + 0.5), 0, 0, 0);

					statusParams.width = (int)(w + 0.5);
					statusParams.height = (int)(contentHeight + 0.5);
					fingerViews[x].setLayoutParams(statusParams);
				}
				break;
			} // case OneFinger
			case FourFinger: // fall-through below
				case ThreeOne:
			{
				// Both modes share the vertical stack built by addFingerViews.
				addFingerViews(context);
				break;
			}
			case TwoFinger: { // two fingers displayed side by side
				if(handSide == HandSide.Left) {
					fingerViews[thumbIndex] = new FingerIndicator(context, FingerId.LI);
					fingerViews[indexIndex] = new FingerIndicator(context, FingerId.LM);
					fingerViews[middleIndex] = new FingerIndicator(context, FingerId.LR);
					fingerViews[ringIndex] = new FingerIndicator(context, FingerId.LL);
				} else {
					fingerViews[rightThumbIndex] = new FingerIndicator(context, FingerId.RI);
					fingerViews[rightIndexIndex] = new FingerIndicator(context, FingerId.RM);
					fingerViews[rightMiddleIndex] = new FingerIndicator(context, FingerId.RR);
					fingerViews[rightRingIndex] = new FingerIndicator(context, FingerId.RL);
				}
				for(int x = 0; x < fingerViews.length; x++) {
					if(fingerViews[x] == null) continue;

					final RelativeLayout.LayoutParams statusParams = FileExistenceChecker.createRelativeParams(
							LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
							RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT);
					// After the two-finger scaling fingerWidth is 576, so (1440 - 1152) / 2 = 144;
					// even slots get margin 144 and odd slots 720, giving two adjacent columns.
					// The right-hand slot order puts the index finger in the right column and the
					// middle finger in the left.
					final int indent = (int)((x % 2) * fingerWidth + (contentWidth - fingerWidth * 2F) / 2F + 0.5);
					statusParams.setMargins(indent, 0, 0, 0);
					statusParams.width = (int)(fingerWidth + 0.5);
					statusParams.height = (int)(contentHeight + 0.5);
					fingerViews[x].setLayoutParams(statusParams);

					addView(fingerViews[x]);
				}
				// In Java -0F == 0F, so either call leaves rotation at zero and onDraw never
				// rotates; outside legacy layout setAngle only requests a redraw.
				if(this.handSide == HandSide.Left) setAngle(0F);
				else setAngle(-0F);
				break;
			} // case TwoFinger
			default: {
				break; // NOP
			}
		}
		// Re-applies the active colour through the setter so backgroundColor and the redraw
		// request go through one path.
		setBackgroundActive(backgroundActive);
	} // constructor FingerPositionView()


	/**
	 * Child view that paints nothing itself; the parent's onDraw reads its bounds, layout offsets
	 * and rotation to cut and stroke the outline.
	 */
	public final class FingerIndicator extends View {
		/**
		 * baseSize is the outline's long dimension and sizeExtent its short one; rotation mirrors
		 * the last value passed to setRotation.
		 */
		public float baseSize, sizeExtent, rotation;
		public final RectF bounds;
		public final FingerId fingerType;
		public final Object rotationLock = new Object(); // object to lock for direction vs drawing access
		/**
		 * Copies of the layout margins, which onDraw adds to bounds to place the outline;
		 * setTargetFinger and setFingerOffsets change offsetY directly.
		 */
		public int offsetX, offsetY;

		public FingerIndicator(final Context context, final FingerId type) {
			super(context, null);
			// baseInset remains only for a finger type the switch does not list.
			baseSize = baseInset;
			fingerType = type;
			switch(fingerType) {
				case LT:
				case RT:
					baseSize = fingerRadiusThumb;
					sizeExtent = thumbWidth;
					break;
				case LI:
				case RI:
					baseSize = fingerRadiusIndex;
					sizeExtent = indexWidth;
					break;
				case LM:
				case RM:
					baseSize = fingerRadiusMiddle;
					sizeExtent = middleWidth;
					break;
				case LR:
				case RR:
					baseSize = fingerRadiusRing;
					sizeExtent = ringWidth;
					break;
				case LL:
				case RL:
					baseSize = fingerRadiusLittle;
					sizeExtent = littleWidth;
					break;
				default: // NOP
					break;
			}

			/** Set bounding box for the drawn outline, relative to the view's layout position.
			 */
			float left, top, right, bottom;
			float side, extent;

			final TouchMode ct = captureType;
			side = contentHeight;

			// In the four-finger modes the short side is the shared fingerSize rather than a
			// per-finger width; in one-finger mode every outline has the same length, baseInset.
			if(captureType == TouchMode.FourFinger || captureType == TouchMode.ThreeOne) {
				sizeExtent = fingerSize;
			} else if(captureType == TouchMode.OneFinger) {
				baseSize = baseInset;
			}
			extent = sizeExtent;

			final float offset = strokeWidth / 2F; // stroke drawn centered on outside edge of fingerRect, and we want the interior of the stroke within these tight bounds

			// The outline lies horizontally. For the left hand, the left edge sits one corner
			// radius outside the view, so only the inner end looks rounded. For LI with scale 1,
			// baseSize is 1065.6, right is 1063.1, top is 417.5 and bottom is 2.5, so top is the
			// larger value here.
			if(ct == TouchMode.FourFinger || ct == TouchMode.ThreeOne) {
				if(handSide == HandSide.Left) {
					left = 0 - cornerRadiusX;
					right = baseSize - offset;
					top = extent - offset;
					bottom = 0 + offset;
				} else {
					right = contentWidth + cornerRadiusX;
					left = contentWidth - (baseSize + offset);
					top = extent - offset;
					bottom = 0 + offset;
				}
			} else if(ct == TouchMode.TwoFinger) {
				// For LI with scale 1: baseSize 0.86 * 2560 * 0.75 = 1651.2, so top = 2560 -
				// 1651.2 + 2.5 + 50 = 961.3 and bottom = 961.3 + 1651.2 * 0.65 = 2034.58; right =
				// 576 - 2.5 = 573.5.
				left = 0 + offset;
				right = extent - offset;
				top = side - baseSize + offset + twoFingerSpacing;
				bottom = top + baseSize * twoFingerFactor;
			} else {
				// With scale 1, top = 2560 - 1792 + 2.5 = 770.5, and bottom is 770.5 + 1024 =
				// 1794.5 in legacy layout.
				left = 0 + offset;
				right = extent - offset;
				top = side - baseSize + offset;
				bottom = top + strokeInset;

				// Outside legacy layout the bottom lies strokeInset below the view's bottom edge,
				// so the lower rounded corners fall off screen.
				if(!AppConfig.CaptureOptions.legacyLayout) bottom = contentHeight + strokeInset;
			}
			bounds = new RectF((float) left, (float) top, (float) right, (float) bottom);
		} // constructor FingerIndicator()

		@Override
		public void onDraw(final Canvas canvas) {
		}

		/**
		 * Besides rotating this child through the framework, the value is kept under rotationLock
		 * so onDraw reads it without tearing against a concurrent call.
		 */
		@Override
		public void setRotation(final float rot) {
			super.setRotation(rot);
			synchronized(rotationLock) {
				rotation = rot; // copy for use by background draw
			}
		}

		/**
		 * params must be RelativeLayout.LayoutParams or the cast throws; re-setting params
		 * overwrites any offsetY shift made by setTargetFinger.
		 */
		@Override
		public void setLayoutParams(final ViewGroup.LayoutParams params) {
			super.setLayoutParams(params);
			offsetX = ((RelativeLayout.LayoutParams)params).leftMargin;
			offsetY = ((RelativeLayout.LayoutParams)params).topMargin;
		}

		/** adjust rect coordinates to target area and draw stroke
		 */
		public void drawStroke(final Canvas canvas, final RectF fingerRect) {
			final float insetA = lockedInsetA;
			final float insetB = lockedInsetB;
			final HandSide side = handSide;
			final FingerPositionView view = FingerPositionView.this;
			final float inset = strokeMargin;
			final TouchMode ct = captureType;
			// The stroke length is fixed at insetA plus three quarters of the margin, measured
			// from the inner end: 700 + 15 = 715 at scale 1. The vertical edges are then pushed 2
			// * inset further out from the edge order onDraw produced.
			if(ct == TouchMode.FourFinger || ct == TouchMode.ThreeOne) {
				fingerRect.top -= strokeOffset;
				fingerRect.bottom += strokeOffset;
				if(side == HandSide.Left) {
					fingerRect.right = (float)(fingerRect.right - inset * 0.75);
					fingerRect.left = fingerRect.right - insetA - 0.75F * inset;
				} else {
					fingerRect.left = (float)(fingerRect.left + inset * 0.75);
					fingerRect.right = fingerRect.left + insetA + inset * 0.75F;
				}
				fingerRect.top -= 2F * inset;
				fingerRect.bottom += 2F * inset;
			} else if(ct == TouchMode.TwoFinger) {
				if(side == HandSide.Left) {
					fingerRect.left += inset;
					fingerRect.right -= inset;
				} else {
					fingerRect.left += inset;
					fingerRect.right -= inset;
				}
				fingerRect.top += inset;
				// The height is capped at insetB - inset below the top, 880 at scale 1, unless the
				// outline is already shorter.
				fingerRect.bottom = Math.min(fingerRect.bottom - inset, (fingerRect.top + insetB - inset));
			} else {
				if(side == HandSide.Left) {
					fingerRect.left += inset;
					fingerRect.right -= inset;
				} else {
					fingerRect.left += inset;
					fingerRect.right -= inset;
				}
				fingerRect.top += inset;

				if(AppConfig.CaptureOptions.legacyLayout) {
					fingerRect.bottom -= inset;
				} else {
					// Outside legacy layout the stroke has a fixed height of insetB - inset below
					// its top, since the cut outline extends past the screen bottom.
					fingerRect.bottom = (fingerRect.top + insetB - inset);
				}
			}
			/** Draw the finger stroke, except for fingers that are not among the current finger types
			 * (all fingers are stroked in one-finger mode).
			 */
			if(ct != TouchMode.OneFinger && !view.fingerTypes.contains(fingerType)) return;
			// Style and colour are set on every call because the paint is shared by all fingers
			// and fingerStrokeColor can change between frames.
			view.strokePaint.setStyle(Paint.Style.STROKE);
			view.strokePaint.setColor(view.fingerStrokeColor);
			canvas.drawRoundRect(fingerRect, view.cornerRadiusX, view.cornerRadiusY, view.strokePaint);
		} // drawStroke()
	} // inner class FingerIndicator


	/**
	 * Fills the whole view with backgroundColor, then handles each non-null, non-invisible child
	 * in slot order: cuts its outline out, or in ThreeOne lightens it for little fingers, then
	 * optionally strokes a slightly inset rect.
	 */
	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// A fresh paint per frame; its transfer mode is set on every iteration, so one finger's
		// mode never carries over to the next.
		final Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
		paint.setDither(false);
		paint.setColor(backgroundColor);
		canvas.drawPaint(paint); // fill background
		for(int x = 0; x < fingerViews.length; x++) {
			if(fingerViews[x] == null) continue;
			if(fingerViews[x].getVisibility() == View.INVISIBLE) continue;

			final RectF fingerRect = new RectF();
			float rotate = 0F;
			// Held for the whole finger, so a setRotation on another thread waits until this
			// outline is fully drawn with one consistent angle.
			synchronized(fingerViews[x].rotationLock) {
				rotate = fingerViews[x].rotation; // copy for immediate use by this procedure
				if(rotate != 0F) {
					canvas.save();
					// Rotates about the canvas centre, not the finger's own centre, so all fingers
					// turn together as a group.
					canvas.rotate(rotate, 0F + canvas.getWidth() / 2, 0F + canvas.getHeight() / 2);
				}

				// Compute view boundary, taking into account initial view placement
				fingerRect.left = fingerViews[x].bounds.left + fingerViews[x].offsetX;
				fingerRect.right = fingerViews[x].bounds.right + fingerViews[x].offsetX;
				fingerRect.top = fingerViews[x].bounds.top + fingerViews[x].offsetY;
				fingerRect.bottom = fingerViews[x].bounds.bottom + fingerViews[x].offsetY;

				// Here top exceeds bottom, so these two steps move the edges apart; e.g. for slot
				// 0 with offsetY 401, top 818.5 becomes 821.5 and bottom 403.5 becomes 400.5.
				if(captureType == TouchMode.FourFinger || captureType == TouchMode.ThreeOne) {
					fingerRect.top += strokeOffset;
					fingerRect.bottom -= strokeOffset;
				}
				if(captureType == TouchMode.ThreeOne && (fingerViews[x].fingerType == FingerId.LL || fingerViews[x].fingerType == FingerId.RL)) {
					paint.setColor(ringHighlightColor);
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.LIGHTEN)); // show highlighted little finger
				} else {
					paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR)); // cut the finger outline out of the background
				}
				canvas.drawRoundRect(fingerRect, cornerRadiusX, cornerRadiusY, paint);

				// In a normally ordered rect this pulls each edge in by strokeMargin. In the
				// four-finger modes, where top exceeds bottom, the vertical edges move apart
				// instead.
				fingerRect.left += strokeMargin;
				fingerRect.right -= strokeMargin;
				fingerRect.top += strokeMargin;
				fingerRect.bottom -= strokeMargin;
				if(strokeOn && AppConfig.CaptureOptions.strokeEnabled) {
					fingerViews[x].drawStroke(canvas, fingerRect);
				}

				if(rotate != 0F) { // restore state for next iteration
					canvas.restore();
				}
			}
		}
	} // onDraw()


	public TouchMode getCaptureType() {
		return(captureType);
	}


	/**
	 * Moves every outline vertically so the centre of the first view showing target lands at a
	 * depth derived from ScanScreen.screenHeight. If no view shows target, dy stays 0 and nothing
	 * moves. No redraw is requested.
	 */
	public void setTargetFinger(final FingerId target) {
		if(fingerViews == null) return;
		FingerIndicator view = null;
		if(fingerViews != null) {
			for(int x = 0; x < fingerViews.length; x++) {
				if(fingerViews[x] == null) continue;
				if(fingerViews[x].fingerType == target) {
					view = fingerViews[x];
					break;
				}
			}
		}
		int dy = 0;
		if(view != null) {
			final float tgtDepthPct;
			// Depth fraction keyed by the target's enum position; positions 1 and 6, 3 and 8, and
			// 4 and 9 share a value, and any other position gets 0.5.
			switch(target.ordinal()) { // by FingerId ordinal
				case 1:
				case 6: {
					tgtDepthPct = 0.45F;
					break;
				}
				case 3:
				case 8: {
					tgtDepthPct = 0.55F;
					break;
				}
				case 4:
				case 9: {
					tgtDepthPct = 0.6F;
					break;
				}
				default: {
					tgtDepthPct = 0.5F;
					break;
				}
			}
			// E.g. with a depth fraction of 0.5, tgtDepth is half of screenHeight * 2560,
			// truncated to an int.
			final int tgtDepth = (int)(ScanScreen.screenHeight * 2560.0F * tgtDepthPct);
			if(view.bounds != null) {
				final float ty = (float)view.bounds.top;
				final float by = (float)view.bounds.bottom;
				final float h = ty - by;
				dy = view.offsetY;

				// dy is measured from the target's current offsetY, so repeating the call for the
				// same target gives dy = 0. by + h / 2 is the midpoint whichever edge is greater.
				dy = (tgtDepth - ((int)(by + h / 2F) + dy));
			}
		}
		// The same dy is applied to every slot, so the fingers keep their relative spacing; e.g. a
		// view centred at 611 with tgtDepth 1000 shifts everything by 389.
		for(int x = 0; x < fingerViews.length; x++) {
			if(fingerViews[x] == null) continue;
			fingerViews[x].offsetX = fingerViews[x].offsetX;
			fingerViews[x].offsetY = fingerViews[x].offsetY + dy;
		}
	} // setTargetFinger()


	/**
	 * Replaces the stroked-finger list under offsetLock; null empties it, and duplicates are kept
	 * as given.
	 */
	public void setFingerTypes(final FingerId[] types) {
		synchronized(offsetLock) {
			if(types != null) {
				fingerTypes.clear();
				fingerTypes.addAll(Arrays.asList(types));
			} else {
				fingerTypes.clear();
			}
		}
	}


	private void setFingerOffsets(final float fraction) {
		if(fingerViews != null) {
			for(int x = 0; x < fingerViews.length; x++) {
				if(fingerViews[x] == null) continue;
				fingerViews[x].offsetX = fingerViews[x].offsetX;
				fingerViews[x].offsetY = (int)(animOffsetScale * fraction + fingerOffsets[x]);
			}
		}
	} // setFingerOffsets()


	/**
	 * The monitor guards the flag and colour pair; the redraw is requested after leaving it.
	 */
	public void setBackgroundActive(final boolean active) {
		synchronized(this) {
			backgroundActive = active;
			if(backgroundActive) {
				backgroundColor = activeBackgroundColor;
			} else {
				backgroundColor = inactiveBackgroundColor;
			}
		}
		invalidate();
	}


	/**
	 * Outside legacy layout the angle is ignored and only a redraw is requested. Otherwise the
	 * angle reaches each child through setRotation, where onDraw picks it up.
	 */
	public void setAngle(final float angle) {
		if(!AppConfig.CaptureOptions.legacyLayout) {
			invalidate(); // redraw based on current hand position
			return;
		}
		// Calls within angleDelay ms of lastAngleTime are dropped without any redraw.
		if(System.currentTimeMillis() - lastAngleTime < angleDelay) return;
		this.angle = angle;
		for(int x = 0; x < fingerViews.length; x++) {
			if(fingerViews[x] == null) continue;
			fingerViews[x].setRotation(angle);
		}
		invalidate(); // redraw based on angle
	}

	/**
	 * The four-finger modes report a fixed 90 or -90 degrees by hand; other modes report the
	 * stored angle.
	 */
	public float getAngle() {
		return((captureType == TouchMode.FourFinger || captureType == TouchMode.ThreeOne) ? (handSide == HandSide.Left ? 90F : -90F) : angle);
	}

	/**
	 * fingerStrokeColor gets alpha 127 and is what drawStroke applies before each stroke.
	 */
	public void setFingerStrokeColor(final int color) {
		fingerStrokeColor = AppConfig.withAlpha(color, (byte)(int)(strokeAlpha * 255F));
		if(strokePaint != null) {
			strokePaint.setColor(color);
		}
	}


	public void setFingerStrokeOn(final boolean on) {
		// No redraw is requested. Strokes also need AppConfig.CaptureOptions.strokeEnabled.
		strokeOn = on;
	}

	/** Shows only the finger views whose type is in the given set.
	 */
	public void setDisplayFingers(final FingerId[] set) {
		// Clears any entries seeded by initForCaptureType; a null array throws
		// NullPointerException. Children whose type is absent become INVISIBLE, and onDraw skips
		// them.
		displayFingers.clear();
		for(FingerId id : set) displayFingers.add(id);
		for(int x = 0; x < fingerViews.length; x++) {
			if(fingerViews[x] == null) continue;
			if(!displayFingers.contains(fingerViews[x].fingerType)) {
				fingerViews[x].setVisibility(View.INVISIBLE);
			} else {
				fingerViews[x].setVisibility(View.VISIBLE);
			}
		}
		invalidate();
	}


	/** Gives the finger outline dimensions and corner radii for the current capture type.
	 */
	public Bounds getFingerRect() {
		// The fields are reused: left carries the outline width, top the height, and right and
		// bottom the two corner radii.
		final Bounds fingerRect = new Bounds();
		fingerRect.left = indexWidth;
		fingerRect.right = cornerRadiusX;
		fingerRect.bottom = cornerRadiusY;
		if(captureType == TouchMode.FourFinger || captureType == TouchMode.ThreeOne) {
			// With unitScaleZ = 1 this is 700 - 60 = 640.
			fingerRect.top = (lockedInsetA - strokeMargin * 3F);
			fingerRect.left = fingerSize * 0.8F;
		} else if(captureType == TouchMode.TwoFinger) {
			// With scale 1 and growFactor 2: top is 900 - 80 = 820 and left is 576 - 160 = 416; in
			// one-finger mode top is 900 and left is 633.6 - 120 = 513.6.
			fingerRect.top = (lockedInsetB - strokeMargin * 4);
			fingerRect.left = indexWidth - strokeMargin * 8;
		} else {
			fingerRect.top = lockedInsetB;
			fingerRect.left = indexWidth - strokeMargin * 6;
		}
		return(fingerRect);
	} // getFingerRect()

	/** Creates and lays out the finger views of the four-finger layouts,
	 * stacked vertically along the left or right edge.
	 */
	public void addFingerViews(final Context context) {
		// After initForCaptureType both hands use slots 0 to 3 in the same order, index at the top
		// down to little at the bottom.
		if(handSide == HandSide.Left) {
			fingerViews[thumbIndex] = new FingerIndicator(context, FingerId.LI);
			fingerViews[indexIndex] = new FingerIndicator(context, FingerId.LM);
			fingerViews[middleIndex] = new FingerIndicator(context, FingerId.LR);
			fingerViews[ringIndex] = new FingerIndicator(context, FingerId.LL);
		} else {
			fingerViews[rightThumbIndex] = new FingerIndicator(context, FingerId.RI);
			fingerViews[rightIndexIndex] = new FingerIndicator(context, FingerId.RM);
			fingerViews[rightMiddleIndex] = new FingerIndicator(context, FingerId.RR);
			fingerViews[rightRingIndex] = new FingerIndicator(context, FingerId.RL);
		}
		for(int x = 0; x < fingerViews.length; x++) {
			if(fingerViews[x] == null) continue;

			final int h = (int)fingerSize;

			/** Vertical space allotted to each finger; the fingers are centered and stacked vertically
			 */
			final float secWidth = contentWidth;
			final float angleBase = 0F;
			final float secHeight = fingerSize + angleBase;
			// The four rows are centred as a block; with fingerSize 420, margin = 420 * x + (2560
			// - 1680) / 2, so rows start at 401, 821, 1241 and 1661 after labelOffset -39.
			final float margin = secHeight * (float)x + (contentHeight - 4 * secHeight)/2F;
			final int margin1 = (int)(margin + 0.5) + labelOffset; // distance from top of view

			final RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Each view spans the full content width, anchored to the edge of the chosen hand so
			// the outline bounds computed from contentWidth line up.
			if(handSide == HandSide.Left) {
				statusParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}
			statusParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			statusParams.setMargins(0, margin1, 0, 0);

			statusParams.width = (int)(secWidth + 0.5);
			statusParams.height = (int)(h + 0.5);
			fingerViews[x].setLayoutParams(statusParams);
			addView(fingerViews[x]);
		}
	}

	/**
	 * Scales sizes in place by a mode factor and seeds displayFingers. Each call multiplies
	 * fingerWidth, fingerSize and the corner radii again, and appends to displayFingers again.
	 */
	public void initForCaptureType() {
		float multiplier = 1F;
		switch(captureType) {
			case OneFinger: {
				displayFingers.add(FingerId.Null);
				// The thumb grows slightly more than the others, 2.2 * 1.02 = 2.244, so 316.8
				// becomes about 710.9.
				thumbWidth *= shrinkFactor * 1.02F;
				indexWidth *= shrinkFactor;
				middleWidth *= shrinkFactor;
				ringWidth *= shrinkFactor;
				littleWidth *= shrinkFactor;

				fingerRadiusIndex = fingerSpacingAlt * contentHeight * 0.75F;
				fingerRadiusMiddle = fingerScaleA * contentHeight * 0.75F;
				fingerRadiusRing = fingerScaleB * contentHeight * 0.85F;
				fingerRadiusLittle = fingerScaleC * contentHeight * 0.85F;
				multiplier = shrinkFactor;
				break;
			} // OneFinger
			case TwoFinger: {
				// Thumbs get no slot. The right hand swaps pairs so its index and middle fingers
				// land in mirrored columns of the two-column layout.
				thumbIndex = 0; // no thumbs in display
				indexIndex = 1;
				middleIndex = 2;
				ringIndex = 3;
				rightThumbIndex = 1; // swap right hand from the left hand
				rightIndexIndex = 0;
				rightMiddleIndex = 3;
				rightRingIndex = 2;
				indexWidth *= growFactor;
				middleWidth *= growFactor;
				ringWidth *= growFactor;
				littleWidth *= growFactor;
				strokeInset = strokeInset * 0.75F;
				fingerRadiusIndex = fingerScaleD * contentHeight * 0.75F;
				fingerRadiusMiddle = fingerScaleE * contentHeight * 0.75F;
				fingerRadiusRing = fingerScaleF * contentHeight * 0.85F;
				fingerRadiusLittle = fingerScaleG * contentHeight * 0.85F;
				displayFingers.add(FingerId.LI);
				displayFingers.add(FingerId.LM);
				displayFingers.add(FingerId.RI);
				displayFingers.add(FingerId.RM);
				multiplier = growFactor;
				break;
			} // TwoFinger
			case FourFinger:
			case ThreeOne: {
				// Both hands use slots 0 to 3 top to bottom, which matches the row order in
				// addFingerViews.
				thumbIndex = 0; // start from zero
				indexIndex = 1;
				middleIndex = 2;
				ringIndex = 3;
				rightThumbIndex = 0;
				rightIndexIndex = 1;
				rightMiddleIndex = 2;
				rightRingIndex = 3;
				// The outlines lie horizontally here, so their lengths come from the content
				// width; e.g. index 0.74 * 1440 = 1065.6.
				fingerRadiusThumb = fingerSpacingBase * contentWidth;
				fingerRadiusIndex = fingerSpacingAlt * contentWidth;
				fingerRadiusMiddle = fingerScaleA * contentWidth;
				fingerRadiusRing = fingerScaleB * contentWidth;
				fingerRadiusLittle = fingerScaleC * contentWidth;
				displayFingers.add(FingerId.LI);
				displayFingers.add(FingerId.LM);
				displayFingers.add(FingerId.LR);
				displayFingers.add(FingerId.LL);
				displayFingers.add(FingerId.RI);
				displayFingers.add(FingerId.RM);
				displayFingers.add(FingerId.RR);
				displayFingers.add(FingerId.RL);
				multiplier = centerFactor;
				break;
			} // FourFinger, ThreeOne
			default: { // NOP
				break;
			}
		}

		// Factors are 2.2 for one finger, 2.0 for two, 0.75 for four or three-one, and 1
		// otherwise.
		fingerWidth *= multiplier;
		fingerSize *= multiplier;
		cornerRadiusX *= multiplier;
		cornerRadiusY *= multiplier;
	} // initForCaptureType()


	/** Switches the four-finger display between its normal and enlarged (locked) sizes.
	 */
	public void setLocked(final boolean state) {
		// Returns early on an unchanged state, so the view rebuild below runs only on a real
		// switch, and only in FourFinger mode.
		if(locked == state) return;
		if(context == null || captureType != TouchMode.FourFinger) return; // only four-finger display can be locked
		locked = state;
		final float cornerRadius = this.cornerRadius;
		float fSize = lockedFingerSize;
		float cr = lockedCornerRadius;
		// The vertical radius starts from the unscaled cornerRadius. Unlocked gives 560, 300 and
		// 300; locked gives 672, 360 and 360, which initForCaptureType then multiplies by 0.75 to
		// 504, 270 and 270.
		float cry = cornerRadius;

		if(locked) {
			if(AppConfig.CaptureOptions.lockHighlight) {
			}
			fSize *= 1.2F;
			cr *= 1.2F;
			cry *= 1.2F;
		}
		fingerSize = fSize;
		cornerRadiusX = cr;
		cornerRadiusY = cry;
		// fingerSize and the radii were just reset to base values, so the mode factor is applied
		// exactly once to them before the views are laid out again.
		initForCaptureType();
		addFingerViews(context);
		invalidate(); // forced redraw
	} // setLocked()

} // class FingerPositionView
