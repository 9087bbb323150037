package com.telvenor.aaprintscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The capture screen's navigation bar: a zoomable image of a captured finger with its caption, and
 * close, next and previous buttons, drawn by CrossDrawable2, ArrowDrawable and CrossIconDrawable
 * from the sizes and paints kept here. The buttons send their Action to the dispatcher.
 */
public final class RfidErrorObserver extends RelativeLayout {
    /** What the bar's buttons ask for. */
    public enum Action {
        NextPage,
        PreviousPage,
        Hide
    }

    /** Takes the actions of the bar's buttons. */
    public interface Dispatcher {
        void dispatch(Action action);
    }

    /** Scale of the bar, set by the capture screen. */
    public static float navScale = 1f;

    public ZoomImageView zoomView;
    public TextView captionView;
    public Button closeButton;
    public Button nextButton;
    public Button prevButton;
    public Drawable closeDrawable;
    public Drawable nextDrawable;
    public Drawable prevDrawable;
    public int closeWidth;
    public int closeHeight;
    public int nextWidth;
    public int nextHeight;
    public int prevWidth;
    public int prevHeight;
    public Paint closePaint;
    public Paint nextPaint;
    public Paint prevPaint;
    public boolean nextShown;
    public boolean prevShown;
    public Dispatcher dispatcher;

    public RfidErrorObserver(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image in the zoom view; null clears it. */
    public final void setImage(Bitmap bitmap) {
        zoomView.bitmap = bitmap;
        zoomView.invalidate();
    }
}
