/*
 * Builds the calibration screen's view tree and passes capture results into it. The constructor
 * first writes the given width and height factors into static fields shared with the gauge,
 * overlay and finger-diagram classes. It then builds the gauge, a panel of left and right finger
 * diagrams with the one matching the configured title attached, a hidden result layer with a
 * centred icon, and a white label, all inside an inflated root layout. showResult later hands each
 * result to the gauge on the UI thread, resizes the selected diagram and dismisses the camera once
 * a result reports finished.
 */
package com.telvenor.aaprintscannercalibration;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import protection.StringTable;

public final class CalibrationScreen {
	/**
	 * Checked and set by ShowResultRunnable under this object's lock, so the switch to the result
	 * view happens once.
	 */
	public boolean finished = false;
	/**
	 * These are static, so any reader sees the values from the most recently constructed screen;
	 * screenScale is the smaller of the two factors.
	 */
	public static float screenWidth;
	public static float screenHeight;
	public static float screenScale;
	public Activity activity;
	public CameraController2 cameraController;
	public RelativeLayout resultLayer;
	public AppComponent fingerPanel;
	public CalibrationView gauge;
	public final RelativeLayout root;

	static {
		StringTable.register(CalibrationScreen.class, 181);
	}

	public CalibrationScreen(Activity activity, float width, float height) {
		this.activity = activity;

        // The other classes' static sizing fields are written before any of those views is
        // constructed below. The overlay takes width and height directly, while the finger diagram
        // works at 75% of each; e.g. a width of 1.0 gives widthScale 0.75.
        CalibrationView.width = width;
        CalibrationView.height = height;
        CalibrationView.minSide = Math.min(width, height);
        CalibrationOverlay.radiusMin = width;
        CalibrationOverlay.radiusMax = height;
        CalibrationOverlay.lineThreshold = Math.min(width, height);
        final float fingerWidth = 0.75F * width;
        final float fingerHeight = 0.75F * height;
        FingerDiagramView.widthScale = fingerWidth;
        FingerDiagramView.heightScale = fingerHeight;
        FingerDiagramView.dpScale = Math.min(fingerWidth, fingerHeight);
        screenWidth = width;
        screenHeight = height;
        screenScale = Math.min(width, height);

		// Inflated with no parent and attachToRoot false, so root comes back unattached and its
		// layout's root-level params are not applied.
		this.root = (RelativeLayout) LayoutInflater
                .from(this.activity)
                .inflate(R.layout.uimanager_container, null, false);

        this.cameraController = new CameraController2(this.activity);

		this.gauge = new CalibrationView(this.activity);
		// The gauge size is each factor times 1440 and 2560, rounded to the nearest pixel by the
		// +0.5 before the int cast; e.g. factors of 0.75 give 1080 by 1920.
		final ViewGroup.MarginLayoutParams gaugeParams = new RelativeLayout.LayoutParams(
                (int) (screenWidth * 1440.0F + 0.5), (int) (screenHeight * 2560.0F + 0.5));
		gaugeParams.setMargins(0, 0, 0, 0);
		this.gauge.setLayoutParams(gaugeParams);

        final Activity fingerDiagramActivity = this.activity;
        // Slot 0 is always one-finger, and the three index fields place the two-finger,
        // four-finger and three-one modes at slots 1 to 3, matching the four-entry view arrays.
        final AppComponent panel = new AppComponent(fingerDiagramActivity, null);
        panel.slotCount = 4;
        panel.twoFingerIndex = 1;
        panel.fourFingerIndex = 2;
        panel.threeOneIndex = 3;
        panel.leftViews = new FingerDiagramView[4];
        panel.rightViews = new FingerDiagramView[4];
        panel.fingerStrokeOn = false;
        panel.fingerStrokeColor = 0;
        panel.fingerTypes = null;
        final int fingerDiagramGapColor = ColorUtil.withAlpha(-16777216, (byte) -128);
        panel.gridColor = ColorUtil.withAlpha(-16777216, ColorUtil.Config.frameAlpha);
        panel.lineColor = panel.ringColor = ColorUtil.withAlpha(-16777216, ColorUtil.Config.qualityMeterAlpha);
        panel.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        final FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        CaptureMode mode = null;
        // Each slot's mode comes from comparing i with the panel's index fields, so changing those
        // fields reorders the diagrams. Every slot up to slotCount gets both a left and a right
        // view, all sharing the same match-parent params.
        for (int i = 0; i < panel.slotCount; ++i) {
            if (i == 0) {
                mode = CaptureMode.OneFinger;
            } else if (i == panel.twoFingerIndex) {
                mode = CaptureMode.TwoFinger;
            } else if (i == panel.fourFingerIndex) {
                mode = CaptureMode.FourFinger;
            } else if (i == panel.threeOneIndex) {
                mode = CaptureMode.ThreeOne;
            }

            if (mode == null) {
                break;
            }

            panel.leftViews[i] = new FingerDiagramView(fingerDiagramActivity, Side.Left, mode);
            panel.rightViews[i] = new FingerDiagramView(fingerDiagramActivity, Side.Right, mode);
            panel.leftViews[i].setLayoutParams(frameParams);
            panel.rightViews[i].setLayoutParams(frameParams);
        }

        final ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        panel.setLayoutParams(containerParams);
        final float widthScale = FingerDiagramView.widthScale;
        // The top and bottom bars are filled with the panel's line color and stored on the panel.
        // They are attached further down only when a diagram is selected.
        final View topView = new View(fingerDiagramActivity, null);
        topView.setLayoutParams(new FrameLayout.LayoutParams(0, (int) (3760 * 1.0F)));
        topView.setBackgroundColor(panel.lineColor);
        panel.topView = topView;
        final View bottomView = new View(fingerDiagramActivity, null);
        final ViewGroup.MarginLayoutParams bottomViewParams = new FrameLayout.LayoutParams((int) (1440 * 1.0F), 0);
        bottomViewParams.setMargins(0, 0, 0, 0);
        bottomView.setLayoutParams(bottomViewParams);
        bottomView.setBackgroundColor(panel.lineColor);
        panel.bottomView = bottomView;
        this.fingerPanel = panel;
        // Existing children are cleared only when the panel already has a selected diagram; the
        // gap color then becomes the background.
        if (panel.selected != null) {
            panel.removeAllViews();
        }
        panel.setBackgroundColor(fingerDiagramGapColor);
        panel.invalidate();
        this.fingerPanel.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

		// Show the finger diagram that matches the configured capture title.
		final TitleView title = ColorUtil.Config.title;
		// A non-null title picks the mode, hand and finger list. R4 and L4 show four fingers of
		// one hand, and RT and LT show a single thumb. Any other title leaves the panel as set up
		// above, with the gap background and nothing attached.
		if (title != null) {
			final FingerType[] fingers;
            final Side side;
			if (title == TitleView.R4) {
                mode = CaptureMode.FourFinger;
				side = Side.Right;
				fingers = new FingerType[]{FingerType.RI, FingerType.RM, FingerType.RR, FingerType.RL};
			} else if (title == TitleView.LT) {
                mode = CaptureMode.OneFinger;
				side = Side.Left;
				fingers = new FingerType[]{FingerType.LT};
			} else if (title == TitleView.L4) {
                mode = CaptureMode.FourFinger;
				side = Side.Left;
				fingers = new FingerType[]{FingerType.LI, FingerType.LM, FingerType.LR, FingerType.LL};
			} else if (title == TitleView.RT) {
                mode = CaptureMode.OneFinger;
				side = Side.Right;
				fingers = new FingerType[]{FingerType.RT};
			} else {
                mode = null;
                fingers = null;
				side = null;
			}

			if (fingers != null) {
                // A background of 0 is fully transparent while a diagram is shown.
                fingerPanel.setBackgroundColor(0);
                if (fingerPanel.selected != null) {
                    fingerPanel.removeAllViews();
                }
				final int selectedIndex;
				// The mode is turned into a slot through the panel's index fields, mirroring the
				// loop above; e.g. R4 gives FourFinger, slot 2, and so rightViews[2].
				switch (mode) {
					case OneFinger:
						selectedIndex = 0;
						break;
					case TwoFinger:
						selectedIndex = fingerPanel.twoFingerIndex;
						break;
					case FourFinger:
						selectedIndex = fingerPanel.fourFingerIndex;
						break;
					case ThreeOne:
						selectedIndex = fingerPanel.threeOneIndex;
						break;
					default:
						selectedIndex = -1;
				}

				final FingerDiagramView view;
				if (selectedIndex < 0) {
					view = null;
				} else if (side == Side.Left) {
					view = fingerPanel.leftViews[selectedIndex];
				} else {
					view = fingerPanel.rightViews[selectedIndex];
				}

                fingerPanel.selected = view;
				if (fingerPanel.selected != null) {
					fingerPanel.selected.setDisplayFingers(fingers);

					final FingerDiagramView selected = fingerPanel.selected;
					float angle = 0.0F;
					switch (selected.captureMode) {
						case OneFinger:
						case TwoFinger:
							if (selected.side == Side.Left) {
								angle = 0.0F;
							} else {
								angle = -0.0F;
							}
							break;
						default:
					}

					// The angle and rotate time are set first, then the stroke settings and finger
					// types are copied from the panel (stroke off, color 0, null types here), and
					// only then is the view attached.
					selected.setAngle(angle);
					selected.lastRotateTime = System.currentTimeMillis();
					fingerPanel.selected.setFingerStrokeOn(fingerPanel.fingerStrokeOn);
					fingerPanel.selected.setFingerStrokeColor(fingerPanel.fingerStrokeColor);
					fingerPanel.selected.setFingerTypes(fingerPanel.fingerTypes);
					fingerPanel.addView(fingerPanel.selected);
					// The bars are attached for every selection except the left-hand four-finger
					// one.
					if (side != Side.Left || mode != CaptureMode.FourFinger) {
						fingerPanel.addView(fingerPanel.topView);
						fingerPanel.addView(fingerPanel.bottomView);
					}
				}
			}
		} else {
            // Without a title no diagram is attached; the panel shows the gap background and uses
            // the default animation type.
            if (fingerPanel.selected != null) {
                fingerPanel.removeAllViews();
            }
            fingerPanel.setBackgroundColor(fingerDiagramGapColor);
            fingerPanel.invalidate();
            fingerPanel.setAnimationType(AppComponent.AnimationType.DEFAULT);
        }

		final RelativeLayout overlay = new RelativeLayout(this.activity, null);
		// The result layer uses the gauge's scaling but truncates instead of rounding, so a
		// product of 1007.6 gives 1007 here and 1008 for the gauge.
		overlay.setLayoutParams(new RelativeLayout.LayoutParams((int) (screenWidth * 1440.0F),
                (int) (screenHeight * 2560.0F)));
		final int completionBackground = ColorUtil.withAlpha(-16777216, (byte) -78);
		overlay.setBackgroundColor(completionBackground);
		final Bitmap completionBitmap = BitmapFactory.decodeResource(this.activity.getResources(),
                R.drawable.icon_fw_captured);

		final ImageView logo = new ImageView(this.activity, null);
		logo.setImageBitmap(completionBitmap);
        // The icon is square, 300 times the smaller factor, e.g. 225 pixels at 0.75.
        final int logoSize = (int) (screenScale * 300.0F);
		final RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(logoSize, logoSize);
		logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		logo.setLayoutParams(logoParams);
		overlay.addView(logo);
		this.resultLayer = overlay;

		this.root.addView(this.gauge);
		this.root.addView(this.fingerPanel);
		this.root.addView(this.resultLayer);
		if (this.resultLayer != null) {
			// The result layer starts hidden; ShowResultRunnable makes it visible when calibration
			// finishes.
			this.resultLayer.setVisibility(View.INVISIBLE);
		}

        final int subTextSize = (int) (screenScale * 15.0F);
        final TextView subText = new TextView(this.activity, null);
		final RelativeLayout.LayoutParams subTextParams = new RelativeLayout.LayoutParams(-1, -2);
		final CalibrationView gaugeView = this.gauge;
		// The gauge is always set by this point, so the margin is its bottom grid height less 50
		// times the scale; e.g. a grid height of 500 at scale 1.0 gives 450.
		final int bottomMargin = gaugeView != null
				? (int) (gaugeView.getBottomGridHeight() - screenScale * 50.0F)
				: (int) (screenScale * 400.0F);
		subTextParams.setMargins(0, 0, 0, bottomMargin);
		// Color -1 is white.
		subTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		subText.setLayoutParams(subTextParams);
		subText.setTextColor(-1);
		// TextView.setTextSize(float) takes scaled pixels, so this is 15 sp times the scale,
		// truncated to an int first.
		subText.setTextSize(subTextSize);
		subText.setGravity(Gravity.CENTER);

		this.root.addView(subText);
		// Order matters here: after the result layer and then the gauge are brought forward, the
		// gauge draws above the result layer, and both draw above the label and the panel.
		this.resultLayer.bringToFront();
		this.gauge.bringToFront();
	}

	/**
	 * Returns silently when the gauge or panel is missing. Otherwise the work is posted to the UI
	 * thread and reads the fields when it runs. result must be non-null, because its size and
	 * finished flag are read without a check.
	 */
	public final void showResult(final ErrorPanel result) {
		if (this.gauge == null) {
            return;
        }

        if (this.fingerPanel == null) {
            return;
        }

		this.activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				gauge.setResult(result);
				final AppComponent panel = fingerPanel;
                if (panel != null) {
                    final int size = result.size;
                    final FingerDiagramView selected = panel.selected;
                    // The selected diagram is invalidated only when result.size differs from its
                    // target size, so repeated results of the same size cause no redraw.
                    if (selected != null && ((float) size != selected.targetWidth || size != selected.targetHeight)) {
                        selected.targetWidth = (float) size;
                        selected.targetHeight = size;
                        selected.invalidate();
                    }
                }

				if (result.finished) {
					cameraController.dismiss();
				}
			}
		});
	}
}
