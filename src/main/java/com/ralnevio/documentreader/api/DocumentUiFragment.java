package com.ralnevio.documentreader.api;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ralnevio.documentreader.api.internal.utils.DrawRectangleView;
import com.ralnevio.documentreader.api.internal.utils.HologramRectView;
import com.ralnevio.documentreader.api.internal.utils.PreviewMaskView;

import Ha.ScreenProfile;

import xa.FlipAnimationHolder;

/**
 * Overlay of the capture screen drawn over the camera preview: the document frame and the mask
 * around it, the status texts at the top and bottom, the control buttons, the tilt and page-flip
 * hint images and the flash indicator. The host activity receives the button clicks and touches
 * through {@link UiCallback}. Views are built in code when the fragment's view is created; until
 * then viewsReady is false and the setters do nothing.
 */
public class DocumentUiFragment extends Fragment {
    /**
     * Guards the page-flip animation of the hint images.
     */
    public static final Object ANIMATION_LOCK = new Object();

    /**
     * Receives what the user does on the overlay.
     */
    public interface UiCallback {
        void onButtonClick(int id);

        void onOverlayTouch(MotionEvent event);

        void onFlipStateChanged(boolean flipping);

        void startCapture();
    }

    public UiCallback uiCallback;
    public boolean viewsReady;
    public boolean completed;
    public ScreenProfile profile;

    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public TextView topStatusText;
    public TextView bottomStatusText;
    public TextView hintText;
    public ImageView statusImage;
    public ImageView backgroundImage;
    public ImageView frontImage;
    public ImageView backImage;
    public ImageView frameHintImage;
    public ImageView tiltImage;
    public ImageView batteryView;
    public ImageButton closeButton;
    public ImageButton lightButton;
    public ImageButton swapCameraButton;
    public ImageButton changeFrameButton;
    public ImageButton captureButton;
    public View flashOverlayView;
    public View flashIndicator;
    public ProgressBar progressBar;
    public PreviewMaskView maskView;
    public DrawRectangleView frameView;
    public HologramRectView livenessView;
    public FlipAnimationHolder tiltAnimation;

    /** Size of the overlay. */
    public int viewWidth;
    public int viewHeight;
    /** Size of the camera preview, in the screen's orientation. */
    public int previewWidth;
    public int previewHeight;
    public boolean mirrored;
    public int tintColor = Color.WHITE;
    /** Frame size changes; below 0 the frame keeps its default size. */
    public double frameWidthOffset = -1.0;
    public double frameHeightOffset = -1.0;
    public double frameTopOffset;
    public float cornerRadius = 10.0F;
    public Paint.Cap strokeCap = Paint.Cap.ROUND;
    public int screenMode;
    public int maskMode;
    public int framePadding;
    /** 0 draws the frame's corners, 1 the whole frame. */
    public int frameStyle;
    public int frameStroke;

    private final Rect frameRect = new Rect();

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        if (context instanceof UiCallback) {
            uiCallback = (UiCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setOnTouchListener((v, event) -> {
            if (uiCallback != null) {
                uiCallback.onOverlayTouch(event);
            }
            return false;
        });
        maskView = new PreviewMaskView(root.getContext(), null);
        root.addView(maskView, match());
        frameView = new DrawRectangleView(root.getContext(), null);
        root.addView(frameView, match());
        livenessView = new HologramRectView(root.getContext(), null);
        livenessView.setVisibility(View.INVISIBLE);
        root.addView(livenessView, match());
        backgroundImage = addImage(root, Gravity.CENTER);
        frameHintImage = addImage(root, Gravity.CENTER);
        frontImage = addImage(root, Gravity.CENTER);
        backImage = addImage(root, Gravity.CENTER);
        tiltImage = addImage(root, Gravity.CENTER);
        for (ImageView image : new ImageView[]{frameHintImage, frontImage, backImage, tiltImage}) {
            image.setVisibility(View.INVISIBLE);
        }

        LinearLayout top = new LinearLayout(root.getContext());
        top.setOrientation(LinearLayout.VERTICAL);
        topContainer = top;
        topStatusText = new TextView(root.getContext());
        top.addView(topStatusText);
        statusImage = new ImageView(root.getContext());
        top.addView(statusImage);
        root.addView(top, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(root.getContext());
        bottom.setOrientation(LinearLayout.VERTICAL);
        bottomContainer = bottom;
        bottomStatusText = new TextView(root.getContext());
        bottom.addView(bottomStatusText);
        hintText = new TextView(root.getContext());
        hintText.setVisibility(View.INVISIBLE);
        bottom.addView(hintText);
        root.addView(bottom, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));

        LinearLayout buttons = new LinearLayout(root.getContext());
        closeButton = addButton(buttons, R.id.exitBtn);
        lightButton = addButton(buttons, R.id.lightBtn);
        swapCameraButton = addButton(buttons, R.id.swapCameraBtn);
        changeFrameButton = addButton(buttons, R.id.changeFrameBtn);
        captureButton = addButton(buttons, R.id.captureBtn);
        batteryView = new ImageView(root.getContext());
        batteryView.setVisibility(View.INVISIBLE);
        buttons.addView(batteryView);
        root.addView(buttons, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM | Gravity.END));

        progressBar = new ProgressBar(root.getContext());
        progressBar.setVisibility(View.INVISIBLE);
        root.addView(progressBar, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        flashIndicator = new View(root.getContext());
        flashIndicator.setBackground(new ColorDrawable(Color.WHITE));
        flashIndicator.setVisibility(View.INVISIBLE);
        root.addView(flashIndicator, new FrameLayout.LayoutParams(24, 24, Gravity.TOP | Gravity.END));
        flashOverlayView = new View(root.getContext());
        flashOverlayView.setBackgroundColor(Color.WHITE);
        flashOverlayView.setVisibility(View.INVISIBLE);
        root.addView(flashOverlayView, match());

        root.addOnLayoutChangeListener((v, left, t, right, b, ol, ot, or, ob) -> {
            viewWidth = right - left;
            viewHeight = b - t;
        });
        viewsReady = true;
        return root;
    }

    @Override
    public void onDestroyView() {
        viewsReady = false;
        super.onDestroyView();
    }

    private static FrameLayout.LayoutParams match() {
        return new FrameLayout.LayoutParams(-1, -1);
    }

    private ImageView addImage(FrameLayout root, int gravity) {
        ImageView image = new ImageView(root.getContext());
        root.addView(image, new FrameLayout.LayoutParams(-2, -2, gravity));
        return image;
    }

    private ImageButton addButton(LinearLayout buttons, int id) {
        ImageButton button = new ImageButton(buttons.getContext());
        button.setId(id);
        button.setOnClickListener(v -> {
            if (uiCallback != null) {
                uiCallback.onButtonClick(v.getId());
            }
        });
        buttons.addView(button);
        return button;
    }

    /**
     * The document frame in overlay coordinates: the preview's aspect fitted into the overlay,
     * less the frame padding, moved down by the top offset.
     */
    public Rect getFrameRect() {
        int width = viewWidth;
        int height = viewHeight;
        if (width <= 0 || height <= 0) {
            frameRect.setEmpty();
            return frameRect;
        }
        int frameWidth = width - 2 * framePadding;
        if (frameWidthOffset >= 0) {
            frameWidth = (int) (frameWidth * frameWidthOffset);
        }
        // ID-1 cards are 85.6 x 54 mm.
        int frameHeight = frameHeightOffset >= 0 ? (int) (height * frameHeightOffset) : (int) (frameWidth * 54.0 / 85.6);
        int left = (width - frameWidth) / 2;
        int top = (int) ((height - frameHeight) / 2 + frameTopOffset);
        frameRect.set(left, top, left + frameWidth, top + frameHeight);
        return frameRect;
    }

    /**
     * Draws the document frame in the given colour; the "none" type shows no frame.
     */
    public void drawFrame(int color, String frameType) {
        if (!viewsReady) {
            return;
        }
        Rect rect = getFrameRect();
        frameView.setDrawingColor(color);
        frameView.setCornerRadius(cornerRadius);
        frameView.setCameraFrameLineCap(strokeCap);
        frameView.setStrokeWidth(frameStroke);
        frameView.setShapeType(frameStyle);
        frameView.setFrame(rect.left, rect.top, rect.width(), false, rect.height());
        maskView.setRect(rect);
        frameView.setVisibility("none".equals(frameType) ? View.INVISIBLE : View.VISIBLE);
    }

    public void clearFrame() {
        if (viewsReady) {
            frameView.setFrame(0, 0, 0, false, 0);
        }
    }

    public void setFrameVisible(boolean visible) {
        if (viewsReady) {
            frameView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Shows the auto-focus square of the given colour and size around the middle of the frame.
     */
    public void showFocusSquare(int color, int size, boolean fade) {
        if (!viewsReady) {
            return;
        }
        Rect rect = getFrameRect();
        frameView.setDrawingColor(color);
        if (fade) {
            frameView.setFadeAfter(1000);
        }
        frameView.setFrame(rect.centerX() - size / 2, rect.centerY() - size / 2, size, fade, size);
    }

    public void setStatusVisibility(int visibility, boolean top) {
        if (viewsReady) {
            (top ? topContainer : bottomContainer).setVisibility(visibility);
        }
    }

    public void setStatusBackground(int color, boolean top) {
        if (viewsReady) {
            (top ? topStatusText : bottomStatusText).setBackgroundColor(color);
        }
    }

    public void setProcessing(boolean processing) {
        if (viewsReady) {
            progressBar.setVisibility(processing ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setControlsEnabled(boolean enabled) {
        if (!viewsReady) {
            return;
        }
        for (View button : new View[]{lightButton, swapCameraButton, changeFrameButton, captureButton}) {
            button.setEnabled(enabled);
        }
    }

    public void setLightButtonImage(Drawable drawable) {
        if (viewsReady) {
            lightButton.setImageDrawable(drawable);
        }
    }

    public void setBleConnected(boolean connected) {
        if (viewsReady) {
            batteryView.setAlpha(connected ? 1.0F : 0.4F);
        }
    }

    public void setBleIndicatorVisible(boolean visible) {
        if (viewsReady) {
            batteryView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Fades the page hint images out, as when a picture is being taken.
     */
    public void fadeAnimationLayout() {
        if (!viewsReady) {
            return;
        }
        for (ImageView image : new ImageView[]{frameHintImage, frontImage, backImage}) {
            image.animate().alpha(0.0F).setDuration(300L);
        }
    }

    public void stopTiltAnimation() {
        FlipAnimationHolder holder = tiltAnimation;
        if (holder != null) {
            holder.animatorSet.cancel();
            holder.imageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Scale that fits the image into the frame's width.
     */
    public float getImageScale(ImageView image) {
        Drawable drawable = image.getDrawable();
        Rect rect = getFrameRect();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || rect.width() <= 0) {
            return 1.0F;
        }
        return rect.width() / (float) drawable.getIntrinsicWidth();
    }
}
