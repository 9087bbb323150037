package com.telvenor.aaprintscannerlic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.strings.NativeCore;

/**
 * Header with the logo, a title below it and four loading dots below the title. Sizes use the
 * smaller of the two scales, so the aspect ratio is kept.
 */
public final class LogoHeaderView extends RelativeLayout {
	/**
	 * Four dots: one at full alpha, the others fading with distance from it.
	 */
	public final class LoadingDotsView extends View {
		public final Point[] dotCenters;
		public final Paint[] dotPaints;
		
		public final int 
			viewWidth, 
			viewHeight, 
			dotRadius,
			dotColor;
		
		public ValueAnimator dotAnimator;
	    public boolean animating = false;
	    
	    public final Object lock = new Object();
		
		@Override
		public final void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			// Drawing and highlightDot both lock this view, so paint colours are never changed
			// during a draw.
			synchronized (this) {
				for(int i = 0; i < 4; ++ i) {
					Point np = dotCenters[i];
					canvas.drawCircle(np.x, np.y, dotRadius, dotPaints[i]);
				}
			}
		}

		public LoadingDotsView(Context context) {
			super(context);
			
			dotCenters = new Point[4];
			dotPaints = new Paint[4];

			// Reads scale, accentColor and contentHeight from the outer view, so those must be set
			// first. At scale 1 the view is 300 x 100, and dot centres are at x 37, 112, 187, 262
			// and y 50.
			viewWidth = (int)(scale * 300);
			viewHeight = (int)(scale * 100);
			dotRadius = (int)(scale * 25);
			dotColor = accentColor;
			
			final int dotGap = viewWidth / 4;
			
			for(int i = 0; i < 4; ++ i) {
				final int 
					cy = viewHeight / 2,
					cx = (dotGap / 2) + (dotGap * i);
				dotCenters[i] = new Point(cx, cy);
			}
			
			for(int i = 0; i < dotPaints.length; ++ i) {
				// Starting alphas are 255, 191, 127 and 63. The byte cast keeps the low 8 bits,
				// and the shift by 24 drops the sign extension, so 191 still gives alpha 0xBF.
				float opacity = (float)(4 - i) / 4,
					opacity2 = 255 * opacity;
				byte opb = (byte)opacity2;
				
				Paint dp = new Paint();
				dp.setDither(true);
				dp.setAntiAlias(true);
				dp.setStyle(Paint.Style.FILL);
				
				final int argb = (dotColor & 0x00FFFFFF) | (opb << 24);
				dp.setColor(argb);
				
				dotPaints[i] = dp;
			}
			
			LayoutParams lp = new LayoutParams(
				viewWidth,
				viewHeight);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			int top = contentHeight;
			lp.setMargins(0, top, 0, 0);
			setLayoutParams(lp);
			
			setVisibility(INVISIBLE);
		}
		
		/**
		 * Out-of-range indexes are ignored. Alpha is 255 at index and 63 less per step away, never
		 * below 0; index 1 gives 192, 255, 192, 129.
		 */
		public final void highlightDot(int index) {
			if(index < 0 || index >= 4 || dotPaints == null)
				return;
			
			synchronized (this) {
				for(int i = index; i < 4; ++ i) {
					int distanceMax = index;
			        float opacity = (255 - (Math.abs(distanceMax - i) * 63)),
			        	opacity2 = Math.max(0, opacity);
			        byte opb = (byte)opacity2;
			        final int argb = (dotColor & 0x00FFFFFF) | (opb << 24);
			        dotPaints[i].setColor(argb);
				}
				
				for(int i = index; i >= 0; -- i) {
					int distanceMax = index;
					float opacity = (255 - (Math.abs(distanceMax - i) * 63)),
					opacity2 = Math.max(0, opacity);
					byte opb = (byte)opacity2;
					final int argb = (dotColor & 0x00FFFFFF) | (opb << 24);
					dotPaints[i].setColor(argb);
				}
			}
			
			invalidate();
		}
		
		public final void startAnimation() {
			synchronized (lock) {
				animating = true;
				
				// Ends at 3.9, so truncation yields dots 0 to 3 only. Each sweep takes 2500 ms and
				// restarts.
				dotAnimator = ValueAnimator.ofFloat(0, 3.9f);
				dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public final void onAnimationUpdate(ValueAnimator animation) {
						float gradient =  ((float)animation.getAnimatedValue());
						highlightDot((int)gradient);
					}
				});
				
				dotAnimator.addListener(animationListener);
				dotAnimator.setStartDelay(0);
				dotAnimator.setDuration(2500);
				dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
				dotAnimator.setRepeatMode(ValueAnimator.RESTART);
				dotAnimator.start();
			}
		}
		
		public final Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {
				synchronized (lock) {
					animating = true;
				}
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
			}
			
			// Cancel also lands here, so stopping always leaves the first dot highlighted.
			@Override
			public void onAnimationEnd(Animator arg0) {
				synchronized (lock) {
					animating = false;
					synchronized (LoadingDotsView.this) {
						highlightDot(0);
					}
					invalidate();
				}
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				onAnimationEnd(arg0);
			}
		};
	}
	
	public final LoadingDotsView dotsView;
	public final TextView titleView;
	
	public float scale = 1;
	public final int contentHeight;
	public final int accentColor = Color.argb(255, 184, 149, 53);
	
	/**
	 * Does nothing when already in the requested state. Showing starts a new animator and hiding
	 * cancels the current one, both under the same lock the callbacks use.
	 */
	public final void setDotsAnimating(boolean value) {
		LoadingDotsView v = dotsView;
		if(v != null) {
			synchronized (v.lock) {
				if(value && v.animating || !value && !v.animating)
					return;
				
				if(value) {
					v.setVisibility(VISIBLE);
					v.startAnimation();
				} else {
					v.setVisibility(INVISIBLE);
					if(v.dotAnimator != null)
						v.dotAnimator.cancel();
				}
			}
		}
	}
	
	public final void setText(String text) {
		TextView v = titleView;
		if(v == null)
			return;
		
		v.setText(text);
	}
	
	public LogoHeaderView(Context context, float xScale, float yScale) {
		super(context, null);
		
		// At scale 0.5 the logo is 471 x 493, the title top is at 493 + 100 = 593, and the dots
		// top is at 593 + 50 + 12 = 655.
		scale = Math.min(xScale, yScale);
		final int 
			logoIntrinsicWidth = 1440,
			logoIntrinsicHeight = 987;
		
		final int 
			logoWidth = (int)(logoIntrinsicWidth * scale),
			logoHeight = (int)(logoIntrinsicHeight * scale),
			
			titleHeight = (int)(100 * scale),
			
			loaderHeight = (int)(25 * scale);
			
		int yTitle;
		{
			int logoBase = logoHeight;
			
			yTitle = logoBase + (int)(200 * scale);
		}
		
		int yLoader;
		{
			int baseHeight = yTitle;
			
			yLoader = baseHeight + titleHeight + loaderHeight;
		}
		
		// Must be assigned before LoadingDotsView is built, because it reads this as its top
		// margin.
		contentHeight = yLoader;
		
		{
			ImageView logoView = new ImageView(context);
			
			Bitmap tempBitmap = BitmapFactory.decodeResource(
				context.getResources(), 
				R.drawable.neom_logo);
			
			final int 
				logoIntrinsicWidth2 = 942,
				logoWidth2 = (int)(logoIntrinsicWidth2 * scale);
			
			LayoutParams lp = new LayoutParams(
				logoWidth2,
				logoHeight);
			lp.setMargins(0, 0, 0, 0);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			logoView.setLayoutParams(lp);
			logoView.setImageBitmap(tempBitmap);
			
			addView(logoView);
		}
		
		{
			titleView = new TextView(context);
			titleView.setGravity(Gravity.CENTER);
			// Text size is in sp and truncated to a whole number.
			titleView.setTextSize((int)(30 * scale));
			titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
			titleView.setTextColor(accentColor);
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				logoWidth,
				titleHeight);
			lp.setMargins(0, yTitle, 0, 0);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			titleView.setLayoutParams(lp);
			titleView.setText(NativeCore.d(897106687));
			
			addView(titleView);
		}
		
		dotsView = new LoadingDotsView(context);
		addView(dotsView);
	}
}
