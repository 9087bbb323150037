package com.telvenor.aaprintscannerlic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.View;

import app.strings.NativeCore;

/**
 * While running, a gradient circle grows from innerRadius to outerRadius beneath a fixed inner
 * disc.
 */
public final class PulseView extends View {
	/**
	 * Must be set before construction, because the field initializers read it. At scale 1 the
	 * centre is at 225 and the radii are 172.5 and 225.
	 */
	public static float scale;
	static {
		NativeCore.a(PulseView.class, 369);
	}
	
	public final int 
		ringCount = 20,
		pulseDuration = 1500;

	public final float 
		centerX = (450 * scale) / 2,
		centerY = centerX,
		
		innerRadius = 172.5f * scale,
		outerRadius = 225 * scale;
	
	public float currentRadius = innerRadius;
	
	public final Paint 
		innerPaint = new Paint(), 
		outerPaint = new Paint(),
		activePaint = new Paint();
	
	public final int 
		innerColor = 0xC8FFFFFF,
		outerColor = 0xFF444444,
		
		glowColor = 0x80000000,
		glowEndColor = 0x00FFFFFF,
		glowAlpha = 0xFF;
	
	/**
	 * Ring i starts at innerRadius + i * step. At scale 1 the step is (225 - 172.5) / 20 = 2.625.
	 */
	public final Shader[] glowShaders = new Shader[ringCount];

	public boolean running = false;
	public ValueAnimator pulseAnimator;
	public interface PulseListener {
	}
	
	public final Object lock = new Object();

	public final Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
		@Override
		public void onAnimationStart(Animator arg0) {
			synchronized (lock) {
				running = true;
			}
		}
		
		@Override
		public void onAnimationRepeat(Animator arg0) {
		}
		
		// Cancel also lands here, so stopping always clears running and restores the first shader
		// and the inner radius.
		@Override
		public void onAnimationEnd(Animator arg0) {
			synchronized (lock) {
				running = false;
				currentRadius = innerRadius;
				activePaint.setShader(glowShaders[0]);
				invalidate();
			}
		}
		
		@Override
		public void onAnimationCancel(Animator arg0) {
			onAnimationEnd(arg0);
		}
	};
	
	public static final class PulseMode {
		public static final int IDLE, ACTIVE;
		private static final int[] VALUES;
		
		static {
			IDLE = 0;
			ACTIVE = 0;
			NativeCore.a(PulseMode.class, 445);
			VALUES = new int[]{ 1, 2 };
		}
	}

	public int state = PulseMode.IDLE;
	
	public PulseView(Context context) {
		super(context, null);
		
		final float shaderStepRadius = (outerRadius - innerRadius) / ringCount;
		
		for (int i = 0; i < ringCount; ++i) {
		     glowShaders[i] = new RadialGradient(
		       centerX,
		       centerY, 
		       innerRadius + shaderStepRadius * i, 
		       new int[]{ 0, glowColor, glowEndColor },
		       new float[]{ 0.0f, 0.55f, 1.0f }, 
		       Shader.TileMode.REPEAT);
		}
		
		innerPaint.setColor(innerColor);
		innerPaint.setAlpha(glowAlpha);
		innerPaint.setAntiAlias(true);
		innerPaint.setDither(true);
		
		outerPaint.setColor(outerColor);
		outerPaint.setAlpha(glowAlpha);
		outerPaint.setAntiAlias(true);
		outerPaint.setDither(true);
		
		activePaint.setColor(0xFF00FF00);
		activePaint.setAlpha(glowAlpha);
		activePaint.setAntiAlias(true);
		activePaint.setDither(true);
		
		setClickable(false);
		setFocusable(false);
	}
	
	public final void setListener(PulseListener listener) {
	}
	
	/**
	 * Repeating the current state returns early, so animators don't stack. The animator runs 0 to
	 * ringCount every 1500 ms until cancelled.
	 */
	public final void setPulsing(int startDelay, boolean value) {
		int newState = value ? PulseMode.ACTIVE : PulseMode.IDLE;
		if(state == newState)
			return;
		state = newState;
		
		if(newState == PulseMode.ACTIVE) {
			synchronized (lock) {
				// Set before start, so onDraw already draws the active circle during the start
				// delay.
				running = true;
				
				pulseAnimator = ValueAnimator.ofFloat(0, ringCount);
				pulseAnimator.addUpdateListener(new PulseUpdateListener(this));
				pulseAnimator.addListener(animationListener);
				pulseAnimator.setStartDelay(startDelay);
				pulseAnimator.setDuration(pulseDuration);
				pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
				pulseAnimator.setRepeatMode(ValueAnimator.RESTART);
				pulseAnimator.start();
			}
		} else if(pulseAnimator != null)
			pulseAnimator.cancel();
	}
	
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The active circle is drawn first and the inner disc over it, so only the part beyond
		// innerRadius stays visible.
		if(running)
			canvas.drawCircle(centerX, centerY, currentRadius, activePaint);
		
		canvas.drawCircle(centerX, centerY, innerRadius, innerPaint);
	}
}
