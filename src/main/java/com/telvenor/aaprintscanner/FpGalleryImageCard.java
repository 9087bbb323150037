/*
 * Draws one square fingerprint gallery card whose side is 400 units times the shared static UI
 * scale: a scaled bitmap over a white backing, a translucent caption band, an optional selection
 * border, an NFIQ score badge, recapture and verify-error tint overlays, a spinning progress arc
 * and a timed-out icon. setUiScale must run before any card is built, because the constructor
 * bakes every size and position from mUiScale into fields and then builds paints from them.
 * setDisplayable copies a model's state into the card through the private setters, each of which
 * requests a redraw. onDraw then paints the layers in a fixed back-to-front order. Touches become
 * Tap and DoubleTap actions on the listener, or a local selection toggle when no listener is set.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.annotation.Keep;

import com.telvenor.aaprintscanner.AppConfig.CaptureOptions;
import gallery.Action;
import gallery.BaseCard;
import gallery.Displayable;
import strings.StringTable;

/**
 * Extends BaseCard, supplying preferred size, elevation and card background color through the
 * overrides and reporting user actions to the Listener given to setListener.
 */
@Keep
public class FpGalleryImageCard extends BaseCard{
    private Displayable mDisplayable;
    private Paint mTextBgPaint; // background behind the card text
    private Paint mImageBgPaint; // ** bg area color between bitmap image and border
    private Paint mNfiqBgPaint;
    private int mImageBgColor;
    private int mVerifyErrorColor;
    private int mVerifyErrorAlpha;
    private int mVerifyErrorBaseColor;
    private float mVerifyErrorBottom;
    private float mVerifyErrorTop;
    private float mVerifyErrorRight;
    private float mVerifyErrorLeft;
    private boolean mVerifyError;
    private Paint mVerifyErrorPaint;
    private boolean mTimedOut;
    private int mTimedOutHeight;
    private int mTimedOutWidth;
    private Bitmap mTimedOutIcon;
    private int mArcColor;
    /**
     * Replaced with a fresh endless animator on each startAnimation call; stopAnimation cancels it
     * but keeps the reference.
     */
    private ValueAnimator mAnimator;
    /**
     * Milliseconds for one 0-to-2 cycle of the indicator animator, set in the constructor.
     */
    private int ANIMATION_TIME;
    private boolean mAnimating;// animation indicator
    private float mArcRadius;
    private float mArcWidth;
    private Paint mArcPaint; // * animation indicator
    private float mArcSweepAngle;
    private float mArcStartAngle;
    private int mRecaptureColor;
    private int mRecaptureAlpha;
    private int mRecaptureBaseColor;
    private float mRecaptureBottom;
    private float mRecaptureTop;
    private float mRecaptureRight;
    private float mRecaptureLeft;
    private float mRecaptureMargin;
    private Paint mRecapturePaint;
    private boolean mRecaptureOn;
    private float mNfiqTextSize;
    private int mNfiqTextColor;
    private int mNfiqBgColor;
    private int mNfiqBgAlpha;
    private int mNfiqBorderColor;
    private float mNfiqBorderStroke;
    private float mNfiqBorderBottom;
    private float mNfiqBorderTop;
    private float mNfiqBorderRight;
    private float mNfiqBorderLeft;
    private float mNfiqBorderMargin;
    /**
     * Shared by every card. setUiScale stores the smaller of the two axis factors here so the card
     * stays square. A card built while this is still the default 0 gets zero-sized geometry
     * throughout.
     */
    static float mUiScale;
    static float mUiScaleX;
    static float mUiScaleY;
    private float mNfiqBorderHeight;
    private float mNfiqBorderWidth;
    private String mNfiqText;
    private Paint mNfiqTextPaint;
    private Paint mNfiqBorderPaint;
    private boolean mNfiqDisplayOn;
    private Button mZoomButton;
    private float mZoomArcStroke;
    private float mZoomBtnRadius;
    private float mZoomBtnWidth;
    private float mZoomBtnHeight;
    private int mZoomArcColor;
    private Paint mZoomArcPaint;
    private int mZoomBgColor;
    private int mZoomBgAlpha;
    private Paint mZoomBgPaint;
    private float mZoomBmpMargin;
    private int mZoomBgBaseClr;
    private int mZoomBtnMargin;
    public static final int PREF_WIDTH = 0;
    public static final int PREF_HEIGHT = 0;
    private float mCardElevation;
    private int mCardBgColor;
    private int mCardBgAlpha;
    private int mCardBgBaseColor;
    private Paint mBgPaint;
    private int mBgColor;
    private int mBgAlpha;
    private float mBgCorner;
    private float mBgBottom; // y-axis of rect bg
    private float mBgTop; // y-axis of rect bg
    private float mBgRight; // x-axis of rect bg
    private float mBgLeft; // x-axis of rect bg
    private float mBgHeight;
    private float mBgWidth; // detect width of bg paint size
    private boolean mSelected;
    private Paint mBorderPaint;
    private float mBorderStroke;
    private int mBorderAlpha;
    private float mBorderCorner;
    private float mBorderBottom;
    private float mBorderTop;
    private  float mBorderRight;
    private float mBorderLeft;
    private float mBorderWidth;
    private float mBorderHeight;
    private boolean mPressed;
    private int mSelectedColor;
    private float mTextBotMargin;
    private float mTextHeight;
    private float mTextSize;
    private String mText;
    private int mTextColor;
    private Rect mZoomSrcRect;
    private Bitmap mZoomBitmap;
    private Rect mZoomDstRect;
    private Drawable mZoomIcon;
    private Path mNfiqTextPath;
    private int mNfiqScore;
    private Bitmap mImage;
    private int mImageWidth;
    private int mImageHeight;
    private int mImageBorder;
    private float mCenterX;
    private float mCenterY;
    private Paint mTextPaint;
    private float mTextBgHeight;
    private float mTextBgTop;
    private float mTextBgLeft;
    private float mTextBgRight;
    private float mTextBgBottom;
    private int mTextBgBaseColor;
    private int mTextBgAlpha;
    private int mTextBgColor;
    /**
     * When null, a tap toggles mSelected locally instead of being reported.
     */
    private Listener mListener;

    static {
        // Runs once at class initialization, so it precedes every constructor and therefore the
        // StringTable.get call that sets the initial NFIQ text.
        StringTable.register(FpGalleryImageCard.class, 309);
    }

    /**
     * Read once when the class loads. drawNFIQ needs both this and mNfiqDisplayOn to be true, so
     * clearing this static hides the badge on every card at once.
     */
    public static boolean DISPLAY_NFIQ = CaptureOptions.enabled;
    private static final int COLOR_NFIQ_ALPHA = 0 ;
    private static final int COLOR_NFIQ_DEFAULT = 0 ;
    private static final int COLOR_NFIQ_1 = combineColorAlpha(0xFF00FF00, (byte) 0xFF) ; // green
    private static final int COLOR_NFIQ_2 = combineColorAlpha(0xFF7FFF00, (byte) 0xFF); // chartreuse
    private static final int COLOR_NFIQ_3 = combineColorAlpha(0xFFFFD700, (byte) 0xFF); // yellow
    private static final int COLOR_NFIQ_4 = combineColorAlpha(0xFFCF4F11, (byte) 0xFF); // orange
    private static final int COLOR_NFIQ_5 = combineColorAlpha(0xFFFF0000, (byte) 0xFF); // Red = error
    private static final int COLOR_NFIQ_TEXT = combineColorAlpha(0xFF000000, (byte) 0xFF); // Black

    /**
     * Replaces the top byte of color with alpha. The byte is sign-extended when shifted, so the
     * mask keeps only bits 24 to 31. For example, combineColorAlpha(Color.BLACK, (byte) 115) gives
     * 0x73000000, and (byte) 0xFF, which is -1, still yields alpha 0xFF.
     */
    private static int combineColorAlpha(int color, byte alpha) {
        return color & 0x00FFFFFF | ((alpha << 24) & 0xFF000000);
    }

    /**
     * Sets the view's own background color from mBgColor with mBgAlpha as its alpha, rather than
     * drawing on the canvas.
     */
    private void drawBackground(Canvas canvas) {
        setBackgroundColor(combineColorAlpha(mBgColor, (byte) mBgAlpha)); // background for cardview
    }

    /**
     * Fits the bitmap inside a square inset by margin on each side, keeping its aspect ratio and
     * centering it on the short axis. Example at scale 1 with an 800 by 400 bitmap: margin is 10,
     * width is 380, height is min(380, 0.5 * 400 = 200) = 200, left is 10 and top is (400 - 200) /
     * 2 = 100, so dstRect is (10,100,390,300). The white backing square is drawn first and the
     * tints after it, so the tints cover the image.
     */
    private void drawBitmap(Canvas canvas) {

        // Orientation follows the bitmap's own width and height, which also set the scaling below.
        boolean isLand = mImage != null && mImage.getWidth() > mImage.getHeight();
        float width, height;
        float left, top;
        if (mImage != null) {
            int bitmapWidth = mImage.getWidth();
            int bitmapHeight = mImage.getHeight();
            int margin = (int) (10 * mUiScale + 0.5); // margin size for showing image border that is the same size as edgePaint
            if (isLand) {
                width = 400 * mUiScale - (margin * 2); // include margin space
                // Scales by the bitmap's aspect ratio against the full 400-unit side; the next
                // line then caps the result so it cannot pass the far margin.
                height = ((float) bitmapHeight / bitmapWidth) * (400 * mUiScale); // bitmap scaling
                height = Math.min((400 * mUiScale - (margin * 2)), height); // include margin space
                left = margin;
                top = ((mUiScale * 400) - height) / 2;
            } else { // is portrait
                height = 400 * mUiScale - (margin * 2); // include margin space
                width = ((float) bitmapWidth / bitmapHeight) * (400 * mUiScale); // bitmap scaling
                width = Math.min((400 * mUiScale - (margin * 2)), width); // include margin space
                left = (mUiScale * 400 - width) / 2;
                top = margin;
            }
            Rect srcRect;
            if (mImage != null) {
                srcRect = new Rect(0, 0, mImage.getWidth(), mImage.getHeight());
                // Each edge is rounded to the nearest pixel by adding 0.5 before truncating, which
                // works because every coordinate here is non-negative.
                Rect dstRect = new Rect((int) (left + 0.5), (int) (top + 0.5), (int) (left + width + 0.5), (int) (top + height + 0.5));
                Rect bgRect = new Rect(margin, margin, (int) (mUiScale * 400 - margin), (int) (mUiScale * 400 - margin));
                canvas.drawRect(bgRect, mImageBgPaint); // draw border of image with background color
                canvas.drawBitmap(mImage, srcRect, dstRect, null);
                if (mRecaptureOn) {
                    // The recapture and verify tints both span from 0 to mImageWidth +
                    // mImageBorder, which equals the rounded card side, so they cover the whole
                    // card rather than only the fitted image.
                    canvas.drawRect(mRecaptureLeft, mRecaptureTop, mRecaptureRight, mRecaptureBottom, mRecapturePaint);
                }
                if (mVerifyError) {
                    canvas.drawRect(mVerifyErrorLeft, mVerifyErrorTop, mVerifyErrorRight, mVerifyErrorBottom, mVerifyErrorPaint); // tinted overlay marking a verify error, see initializeVerifyError()
                }
            }
        }
    }

    private void drawCenteredBitmap(Canvas canvas) {
        float scale = mUiScale;
        int dx = (int) (((400 * scale - mImageWidth) / 2.0) + 0.5);
        int dy = (int) (((400 * scale - mImageHeight) / 2.0) + 0.5);
        dx = Math.abs(dx);
        dy = Math.abs(dy);

        Rect src;
        if (mImage != null) {
            src = new Rect(0, 0, mImage.getWidth(), mImage.getHeight());
            Rect dst = new Rect(dx, dy, (int) ((mUiScale * 400) + 0.5) - dx , (int) ((mUiScale * 400) + 0.5) - dy);
            canvas.drawBitmap(mImage, src, dst, null);
            if (mRecaptureOn) {
                canvas.drawRect(mRecaptureLeft, mRecaptureTop, mRecaptureRight, mRecaptureBottom, mRecapturePaint);
            }
        }
    }


    private void drawBorder(Canvas canvas) {
        // The border is stroked only while the card is selected, in the mSelectedColor that
        // initializeBorder put on mBorderPaint.
        if (mSelected) {
            canvas.drawRoundRect(mBorderLeft, mBorderTop, mBgRight, mBorderBottom, mBorderCorner, mBorderCorner, mBorderPaint);
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (!mAnimating) {  // only when Animating
            return;
        }
        // The arc's bounding square is centered on the card with radius mArcRadius. onAnimate
        // rewrites mArcSweepAngle on every frame, and a negative sweep makes drawArc run
        // counterclockwise from mArcStartAngle.
        canvas.drawArc(mCenterX - mArcRadius, mCenterY - mArcRadius,
                mCenterX + mArcRadius, mCenterY + mArcRadius,
                mArcStartAngle, mArcSweepAngle, false, mArcPaint);
    }

    /**
     * The badge rect and baseline path are fixed in the constructor and in initializeNfiqPath;
     * only the text changes, through updateNfiqText. Because mNfiqTextPaint is center-aligned,
     * drawTextOnPath centers the score on the path's midpoint, which is x = 305 at scale 1.
     */
    private void drawNFIQ(Canvas canvas) {

        if (mNfiqDisplayOn && DISPLAY_NFIQ) { // when NFIQ display on and able to view
            /*
                   (left,top)
                         *     +--------------+
                         |     |              |
                         |     |              |
                         +-----+--------------*
                                        (right,bottom)
             */
            // draw translucent background rect
            canvas.drawRect(
                    mNfiqBorderLeft,
                    mNfiqBorderTop,
                    mNfiqBorderRight,
                    mNfiqBorderBottom,
                    mNfiqBgPaint);

            // draw score text along the path inside the rect
            canvas.drawTextOnPath(mNfiqText, mNfiqTextPath, 0f, 0f, mNfiqTextPaint);

        }
    }

    /**
     * Draws the caption near the bottom of the card, with its baseline mTextBotMargin above the
     * card bottom (365 at scale 1). A caption wider than the card is squeezed horizontally instead
     * of centered: with a text width of 600 and a card width of 400, the scale is 1 / 1.5, about
     * 0.67, and x stays at 0. A null caption returns at once, so no text band is drawn either.
     */
    private void drawText(Canvas canvas) {

        float x = 0;
        float y = mBgHeight - mTextBotMargin;

        if (mText == null) {
            return;
        }
        float textWidth = mTextPaint.measureText(mText);
        float scale = 1.0f;
        if (textWidth > mBgWidth) {
            scale = 1.0f / ((textWidth) / mBgWidth); // shrink text to fit background width
        } else {
            x = (mBgWidth - textWidth) / 2.0f; // center horizontally
        }

        mTextPaint.setTextScaleX(scale); // change text-size scaling

        // draw text base
        if (mImage != null) { // when image exist than setting text-bg
            // The translucent band is skipped for a card with no image, leaving the caption on the
            // card background.
            drawTextBg(canvas);
        }

        // draw text
        if (mSelected) {
            // The color is set on every draw because selection can change between frames;
            // mSelectedColor is the yellow also used for the border.
            mTextPaint.setColor(mSelectedColor);
        } else {
            mTextPaint.setColor(mTextColor); // not selected then white texts
        }

        canvas.drawText(mText, x, y, mTextPaint);
    }

    /**
     * Zero corner radii make this a plain rectangle. At scale 1 the band spans the full width from
     * y 310 to 382.5, as computed in the constructor.
     */
    private void drawTextBg(Canvas canvas) {
        canvas.drawRoundRect(mTextBgLeft, mTextBgTop, mTextBgRight, mTextBgBottom, 0, 0, mTextBgPaint);
    }

    /**
     * Draws nothing unless the card is timed out and the icon resource decoded. The icon is
     * stretched to mTimedOutWidth by mTimedOutHeight around the card center; at scale 1 that is
     * 100 by 100, with destination (150,150,250,250).
     */
    private void drawTimedOutIcon(Canvas canvas) {
        if (!mTimedOut || mTimedOutIcon == null) {
            return;
        }
        float w = mTimedOutWidth;
        float h = mTimedOutHeight;
        float centerX = mCenterX;
        float centerY = mCenterY;
        Rect sRect = new Rect(0, 0, mTimedOutIcon.getWidth(), mTimedOutIcon.getHeight()); // whole timed-out icon
        Rect dRect = new Rect((int) (centerX - (w / 2.0f)), (int) (centerY - (h / 2.0f)), (int) (centerX + (w / 2.0f)), (int) (centerY + (h / 2.0f)));
        canvas.drawBitmap(mTimedOutIcon, sRect, dRect, null);
    }

    // Zoom button

    private void drawZoomButton(Canvas canvas) {
        if (mImage == null) {
            return;
        }
        canvas.save();
        canvas.translate(mZoomBtnMargin, mZoomBtnMargin);
        mZoomIcon.draw(canvas); // mZoomIcon made by initializeZoomIcon()
        canvas.restore();
    }

    /**
     * Must run after the constructor has assigned every size and color field, since each step
     * copies those values into paints at that moment; later field changes do not reach the paints.
     * The text, text band, background and border paints come from the constructor and are only
     * configured here. The image backing, NFIQ, recapture, indicator and verify-error paints are
     * created here.
     */
    private void initialize() {
        initializeImageBgPaint();
        initializeText();
        initializeBackground();
        initializeBorder();
        initializeNfiq();
        initializeRecapture();
        initializeIndicator();
        initializeTimedOutIcon();
        initializeVerifyError();
    }

    private void initializeBackground() {
        mBgPaint.setColor(mBgColor);
        mBgPaint.setAlpha(mBgAlpha);
        mBgPaint.setDither(true);
        mBgPaint.setAntiAlias(true);
    }

    /**
     * setAlpha after setColor replaces the color's own alpha with mBorderAlpha.
     */
    private void initializeBorder() {
        mBorderPaint.setColor(mSelectedColor);
        mBorderPaint.setAlpha(mBorderAlpha);
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderStroke);
    }

    private void initializeImageBgPaint() {
        mImageBgPaint = new Paint();
        mImageBgPaint.setColor(mImageBgColor);
        mImageBgPaint.setAntiAlias(true);
        mImageBgPaint.setDither(true);
    }

    private void initializeIndicator() {
        mArcPaint = new Paint();
        mArcPaint.setColor(mArcColor);
        mArcPaint.setDither(true);
        mArcPaint.setAntiAlias(true);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
    }

    /**
     * The path comes first but depends only on the badge rectangle fields, which the constructor
     * sets before calling initialize.
     */
    private void initializeNfiq() {
        initializeNfiqPath();
        initializeNfiqPaint();
    }

    private void initializeNfiqPaint() {
        mNfiqBorderPaint = new Paint();
        mNfiqBorderPaint.setColor(mNfiqBorderColor);
        mNfiqBorderPaint.setStyle(Paint.Style.STROKE); // Rect area style set as STROKE for border line
        mNfiqBorderPaint.setStrokeWidth(mNfiqBorderStroke);
        mNfiqBorderPaint.setAntiAlias(true);
        mNfiqBorderPaint.setDither(true);

        mNfiqBgPaint = new Paint();
        mNfiqBgPaint.setColor(mNfiqBgColor);
        mNfiqBgPaint.setAntiAlias(true);
        mNfiqBgPaint.setDither(true);

        mNfiqTextPaint = new Paint();
        mNfiqTextPaint.setColor(mNfiqTextColor);
        mNfiqTextPaint.setTextSize(mNfiqTextSize);
        mNfiqTextPaint.setDither(true);
        mNfiqTextPaint.setAntiAlias(true);
        mNfiqTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    // horizontal baseline for the NFIQ score text, three quarters down the NFIQ rect
    private void initializeNfiqPath() {
        // A weighted average placing the baseline three quarters of the way from top to bottom: at
        // scale 1 the rect spans y 25 to 105, giving 0.75 * 105 + 0.25 * 25 = 85.
        float y = (mNfiqBorderBottom * 0.75f) + (0.25f * mNfiqBorderTop);
        float x1 = mNfiqBorderLeft;
        float x2 = mNfiqBorderRight;

        mNfiqTextPath = new Path();
        mNfiqTextPath.moveTo(x1, y);
        mNfiqTextPath.lineTo(x2, y);

    }

    private void initializeRecapture() {
        mRecapturePaint = new Paint();
        mRecapturePaint.setColor(mRecaptureColor);
        mRecapturePaint.setAntiAlias(true);
        mRecapturePaint.setDither(true);
    }

    private void initializeText() {
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setDither(true);
        mTextPaint.setAntiAlias(true);
        mTextBgPaint.setColor(mTextBgColor);
    }

    /**
     * BitmapFactory.decodeResource returns null when the resource cannot be decoded, and
     * drawTimedOutIcon checks for that before drawing.
     */
    private void initializeTimedOutIcon() {

        Resources res = getContext().getResources();
        mTimedOutIcon = BitmapFactory.decodeResource(res, R.drawable.icon_timeout);
    }

    private void initializeVerifyError() {

        mVerifyErrorPaint = new Paint();
        mVerifyErrorPaint.setColor(mVerifyErrorColor);
        mVerifyErrorPaint.setAntiAlias(true);
        mVerifyErrorPaint.setDither(true);
    }

    /**
     * Builds a Drawable that fills a translucent disc of radius mZoomBtnRadius centered in a
     * mZoomBtnWidth by mZoomBtnHeight box, strokes its outline and draws the zoom bitmap into a
     * square inset by mZoomBmpMargin from the circle's bounds. At scale 1 the center is (45,45),
     * the radius 43.5 and the margin 10, so the bitmap rect is (11,11,78,78) after truncation.
     */
    private void initializeZoomIcon() {

        final float halfWidth = mZoomBtnWidth / 2.0f;
        final float halfHeight = mZoomBtnHeight / 2.0f;

        initializeZoomIconPaint(); // set attributes

        Resources res = getContext().getResources();
        mZoomBitmap = BitmapFactory.decodeResource(res, R.drawable.icon_zoom);

        // this is for zoom icon image(resized and fitted) and bitmap
        mZoomSrcRect = new Rect(0, 0, mZoomBitmap.getWidth(), mZoomBitmap.getHeight()); // define source rect size of bitmap
        mZoomDstRect = new Rect((int) (halfWidth - mZoomBtnRadius + mZoomBmpMargin),
                (int) (halfHeight - mZoomBtnRadius + mZoomBmpMargin), (int) (halfWidth + mZoomBtnRadius - mZoomBmpMargin),
                (int) (halfHeight + mZoomBtnRadius - mZoomBmpMargin)); // fit in as circle

        // The Drawable captures halfWidth and halfHeight as fixed values, but reads the paints,
        // radius, bitmap and rect fields of the card each time it draws.
        mZoomIcon = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                // circle bg
                canvas.drawCircle(halfWidth, halfHeight, mZoomBtnRadius, mZoomBgPaint); // circle bg
                // circle outline
                canvas.drawCircle(halfWidth, halfHeight, mZoomBtnRadius, mZoomArcPaint);
                // zoom bitmap
                canvas.drawBitmap(mZoomBitmap, mZoomSrcRect, mZoomDstRect, null);
            }

            // Alpha and color filters passed to the Drawable are not applied; drawing uses the
            // card's own paints.
            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
    }

    /**
     * The two zoom paints are created in the constructor; this only configures them, before the
     * Drawable is built.
     */
    private void initializeZoomIconPaint() {
        mZoomBgPaint.setColor(mZoomBgColor);
        mZoomBgPaint.setAntiAlias(true);
        mZoomArcPaint.setColor(mZoomArcColor);
        mZoomArcPaint.setStyle(Paint.Style.STROKE);
        mZoomArcPaint.setStrokeWidth(mZoomArcStroke);
        mZoomArcPaint.setAntiAlias(true);
        mZoomArcPaint.setDither(true);
    }

    // value runs 0..2: the arc grows clockwise for the first half, then shrinks
    private void onAnimate(float value) {
        // At 0.5 the sweep is 180 degrees clockwise from the top. At 1.5 it is -360 * (1 - 0.5) =
        // -180, a half arc drawn counterclockwise from the top, shrinking toward 0 as the value
        // nears 2, after which RESTART begins the growth again.
        if (1.0f > value) {
            mArcSweepAngle = 360.0f * value;
        } else {
            mArcSweepAngle = -360.0f * (1.0f - (value - 1.0f));
        }
        invalidate();
    }

    /**
     * A listener takes over entirely: it receives Tap and mSelected is left unchanged.
     */
    private void onSelectClicked() {
        if (mListener != null) {
            mListener.onCardAction(this, Action.Tap);
            return;
        }

        // no listener: toggle selection locally
        if (mSelected) {
            mSelected = false;
        } else {
            mSelected = true;
        }
        invalidate();
    }

    private void onZoomClicked() {
        if (mListener != null) {
            mListener.onCardAction(this, Action.DoubleTap);
        }
    }

    /**
     * A tap goes through onSelectClicked first and then, if an image is shown, onZoomClicked, so
     * with a listener and an image both Tap and DoubleTap fire for one tap, Tap first.
     */
    private void processClick(MotionEvent event) {
        onSelectClicked();
        if (mImage != null) {
            onZoomClicked();
        }
    }

    private void processZoomButtonClick(MotionEvent event) {
        float width = mZoomBtnWidth + (mZoomBtnMargin * 2);
        float height = mZoomBtnHeight + (mZoomBmpMargin * 2);
        float x = event.getX(0);
        float y = event.getY(0);

        if (mImage != null && (0 <= x && x <= width) && (0 <= y && y <= height)) {
            onZoomClicked();
        } else {
            onSelectClicked();
        }
    }

    /**
     * The card keeps and draws the given Bitmap object itself; a null bitmap makes drawBitmap skip
     * the image and its tints and drawText skip the caption band.
     */
    private void setImage(Bitmap bitmap) {
        mImage = bitmap;
        invalidate(); //auto-redraw
    }

    /**
     * A true value starts a new animator on every call, even while one is already running. A false
     * value only clears mAnimating if none was started.
     */
    private void setIsAnimating(boolean isAnimating) {
        if (isAnimating) {
            startAnimation();
        } else {
            stopAnimation();
        }
        invalidate();
    }

    private void setIsRecapturing(boolean recapturing) {
        mRecaptureOn = recapturing;
        invalidate();
    }

    private void setIsSelected(boolean selected) {
        mSelected = selected;
        invalidate();
    }

    /**
     * -1 hides the badge; any other value, including 0 or values outside 1 to 5, is shown as its
     * decimal text.
     */
    private void setNfiqScore(int nfiqScore) {
        mNfiqScore = nfiqScore;
        updateNfiqText();
    }


    private void setText(String text) {
        mText = text;
        invalidate();
    }

    private void setTimedOut(boolean timedOut) {
        mTimedOut = timedOut;
        invalidate();//redrawing card
    }

    /**
     * Example: scaleX 1.5 and scaleY 1.2 give mUiScale 1.2. Cards already built keep the sizes
     * computed in their constructors.
     */
    public static void setUiScale(float scaleX, float scaleY) {
        mUiScaleX = scaleX;
        mUiScaleY = scaleY;

        mUiScale = Math.min(scaleX, scaleY);//return smaller
    }

    private void setVerifyError(boolean error) {
        mVerifyError = error;
        invalidate();
    }

    private void updateNfiqText() {
        if (mNfiqScore == -1) {
            mNfiqDisplayOn = false; // -1 means no valid NFIQ score
        } else {
            mNfiqText = Integer.toString(mNfiqScore);
            mNfiqDisplayOn = true; // valid NFIQ
        }
        invalidate();
    }

    /**
     * Every geometry field is derived from mUiScale as it stands at this moment. mImageWidth plus
     * mImageBorder equals round(400 * scale), the card side, so the badge, recapture and verify
     * extents below line up with the card's right and bottom edges. At scale 1 that is 370 + 30 =
     * 400.
     */
    public FpGalleryImageCard(Context context, AttributeSet attr) {
        super(context, attr);
        mCenterX = 200.0f * mUiScale;
        mCenterY = 200.0f * mUiScale;

        mImage = null;
        mImageBorder = (int) ((30 * mUiScale) + .5);
        mImageWidth = ((int) ((400 * mUiScale) + .5)) - (mImageBorder);
        mImageHeight = ((int) ((400 * mUiScale) + .5)) - (mImageBorder);
        mImageBgPaint = new Paint();
        mImageBgColor = Color.WHITE;
        mText = null;
        mTextColor = Color.WHITE;
        mTextSize = 50.0f * mUiScale;
        mTextHeight = 50.0f * mUiScale; // height of textview box
        mTextBotMargin = 35.0f * mUiScale;
        mTextPaint = new Paint();
        mTextBgHeight = mTextHeight + (30.0f * mUiScale);
        mTextBgLeft = 0.0f * mUiScale;
        mTextBgTop = (400 * mUiScale) - mTextBgHeight - (mTextBotMargin / 3.5f);
        mTextBgRight = 400 * mUiScale;
        mTextBgBottom = (400 * mUiScale) - (mTextBotMargin / 2.0f);
        mTextBgBaseColor = Color.BLACK; // text background color
        mTextBgAlpha = 115; // text background alpha
        mTextBgColor = combineColorAlpha(mTextBgBaseColor, (byte) mTextBgAlpha); // combine with alpha (background master color)
        mTextBgPaint = new Paint();
        mBgWidth = 400 * mUiScale; // scaled by mUiScale
        mBgHeight = 400 * mUiScale;
        mBgLeft = mCenterX - (mBgWidth / 2.0f);
        mBgTop = mCenterY - (mBgHeight / 2.0f);
        mBgRight = mCenterX + (mBgWidth / 2.0f);
        mBgBottom = mCenterY + (mBgHeight / 2.0f);
        mBgCorner = 0.0f; // corner radius
        mBgColor = Color.TRANSPARENT;  // background color; used drawBackground in onDraw()
        mBgAlpha = 0; // combine with alpha
        mBgPaint = new Paint();
        mCardBgBaseColor = Color.BLACK; // card background color
        mCardBgAlpha = 89; // card background alpha for transparency
        mCardBgColor = combineColorAlpha(mCardBgBaseColor, (byte) mCardBgAlpha);
        mCardElevation = 4.0f * mUiScale;
        mSelected = false; // toggled on tap when no listener is set, reset by setIsSelected(boolean)
        mBorderWidth = mBgWidth;
        mBorderHeight = mBgHeight;
        mBorderLeft = mCenterX - (mBorderWidth / 2.0f);
        mBorderTop = mCenterY - (mBorderHeight / 2.0f);
        mBorderRight = mCenterX + (mBorderWidth / 2.0f);
        mBorderBottom = mCenterY + (mBorderHeight / 2.0f);
        mBorderCorner = 0.00f * mUiScale;
        mBorderAlpha = 0xFF;
        mBorderStroke = 8.5f * mUiScale;// boxline stroke - line thickness
        mBorderPaint = new Paint();
        mPressed = false; // set while a touch is down, see onTouchEvent(MotionEvent)
        mSelectedColor = COLOR_NFIQ_3; //yellow
        mZoomButton = null;
        mZoomBtnWidth = 90.0f * mUiScale;
        mZoomBtnHeight = 90.0f * mUiScale;
        mZoomBtnRadius = 43.5f * mUiScale;
        mZoomBtnMargin = (int) ((15.0f * mUiScale) + .5);
        mZoomArcStroke = 2.5f * mUiScale;
        mZoomArcColor = Color.WHITE;
        mZoomArcPaint = new Paint();
        mZoomBgBaseClr = Color.BLACK; // circle background of zoom icon
        mZoomBgAlpha = 89;
        mZoomBgColor = combineColorAlpha(mZoomBgBaseClr, (byte) mZoomBgAlpha);
        mZoomBgPaint = new Paint();
        mZoomIcon = null;
        mZoomBmpMargin = (int) (10.0f * mUiScale);
        mNfiqDisplayOn = false;
        mNfiqScore = 0;
        mNfiqBorderWidth = 140.0f * mUiScale;
        mNfiqBorderHeight = 80.0f * mUiScale;
        mNfiqBorderMargin = 25.0f * mUiScale;
        // At scale 1 this is 400 - 140 - 25 = 235, so the badge spans x 235 to 375 and y 25 to
        // 105, inset 25 from the top right corner.
        mNfiqBorderLeft = (mImageWidth + mImageBorder) - mNfiqBorderWidth - mNfiqBorderMargin;
        mNfiqBorderRight = (mImageWidth + mImageBorder) - mNfiqBorderMargin;
        mNfiqBorderTop = mNfiqBorderMargin;
        mNfiqBorderBottom = mNfiqBorderTop + mNfiqBorderHeight;
        mNfiqBorderStroke = 3.0f * mUiScale;
        mNfiqBorderColor = Color.BLACK;
        mNfiqBgAlpha = 64;
        mNfiqBgColor = combineColorAlpha(Color.BLACK, (byte) mNfiqBgAlpha);
        mNfiqTextColor = Color.WHITE;
        mNfiqTextSize = 65.0f * mUiScale;
        mNfiqText = StringTable.get(1303323556);
        mRecaptureOn = false;
        mRecaptureMargin = 25.0f * mUiScale;
        mRecaptureLeft = 0.0f;
        mRecaptureRight = mImageWidth + mImageBorder;
        mRecaptureTop = 0.0f;
        mRecaptureBottom = mImageHeight + mImageBorder;
        mRecaptureBaseColor = Color.BLACK; // recapture overlay color
        mRecaptureAlpha = 102; // recapture overlay alpha for transparency
        mRecaptureColor = combineColorAlpha(mRecaptureBaseColor, (byte) mRecaptureAlpha);
        ANIMATION_TIME = 2500;
        // In Canvas angles 0 points right and angles grow clockwise, so -90 starts the arc
        // straight up.
        mArcStartAngle = -90.0f;
        // Initial value only; onAnimate overwrites it on the first animation frame.
        mArcSweepAngle = 140.0f;
        mArcRadius = 40.0f * mUiScale;
        mArcWidth = 3.0f * mUiScale;
        mArcColor = Color.WHITE;
        mAnimating = false; // set by startAnimation() / stopAnimation()
        mTimedOut = false; // set by setTimedOut(boolean)
        mTimedOutWidth = (int) ((100 * mUiScale) + .5); //automatically resize by uiscale
        mTimedOutHeight = (int) ((100 * mUiScale) + .5);
        mVerifyError = false;
        mVerifyErrorLeft = 0.0F;
        mVerifyErrorRight = mImageWidth + mImageBorder;
        mVerifyErrorTop = 0.0F;
        mVerifyErrorBottom = mImageHeight + mImageBorder;
        mVerifyErrorBaseColor = Color.RED;
        mVerifyErrorAlpha = 102;
        mVerifyErrorColor = combineColorAlpha(mVerifyErrorBaseColor, (byte) mVerifyErrorAlpha);
        // Both calls come last because they copy the values assigned above into paints, paths and
        // rects.
        initialize();
        initializeZoomIcon();
    }

    @Override
    public Displayable getDisplayable() {
        return mDisplayable;
    }

    /**
     * The model must not be null, since its getters are called at once. Selection is reset to
     * false for every new model, and setIsAnimating starts or cancels the animator to match the
     * model.
     */
    @Override
    public void setDisplayable(Displayable model) {
        mDisplayable = model;
        setText(model.getText());
        setImage(model.getImage());

        setNfiqScore(model.getNfiqScore());
        setIsRecapturing(model.isRecapturing());
        setTimedOut(model.isTimedOut());
        setIsSelected(false);
        setIsAnimating(model.isAnimating());
        setVerifyError(model.hasVerifyError());
        invalidate();
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Width and height both round 400 * scale, matching the square used by every draw step; at
     * scale 1.5 that gives 600.
     */
    @Override
    public int getPrefHeight() {
        return (int) ((mUiScale * 400) + .5);
    }

    @Override
    public int getPrefWidth() {
        return (int) ((mUiScale * 400) + .5);
    }

    @Override
    public float getCardElevation() {
        return mCardElevation;
    }

    @Override
    public int getCardBgColor() {
        return mCardBgColor;
    }

    /**
     * Later layers paint over earlier ones: the image and its tints, then the caption band and
     * text, the selection border, the NFIQ badge, the progress arc and last the timed-out icon,
     * which covers the arc because both are centered.
     */
    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawBitmap(canvas);
        drawText(canvas);
        drawBorder(canvas);
        drawNFIQ(canvas);
        drawIndicator(canvas);
        drawTimedOutIcon(canvas);
    }

    public String getText() {
        return mText;
    }

    // a click fires on pointer up after a down
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Every branch returns true, so the view consumes each event and keeps receiving the rest
        // of a gesture. Any pointer going down sets mPressed. The first up after that clicks and
        // clears the flag, so a second finger lifting later does not click again.
        boolean consumed = true;
        final int action = event.getAction();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Primary pointer down
                mPressed = true;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer down
                mPressed = true;
                break;

            // ACTION_UP falls through into the ACTION_POINTER_UP case, so both run the same click
            // check.
            case MotionEvent.ACTION_UP:
                // Primary pointer up
            case MotionEvent.ACTION_POINTER_UP:
                // Pointer up
                if (mPressed)
                    processClick(event);
                mPressed = false;
                break;

            default:
                consumed = true;
                break;
        }
        return consumed;
    }

    /**
     * drawIndicator draws whenever mAnimating is true. The animator runs from 0 to 2 over
     * ANIMATION_TIME milliseconds and repeats forever, feeding each frame's value to onAnimate,
     * which sets the sweep and invalidates.
     */
    public void startAnimation() {
        mAnimating = true;
        if (mAnimator != null) {
            mAnimator.cancel(); // do not leave a previous endless animator running
        }
        mAnimator = ValueAnimator.ofFloat(0, 2); // value from 0 to 2
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() { // called on every animation frame
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                onAnimate(value);
            }
        });
        mAnimator.setDuration(ANIMATION_TIME); // duration
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.RESTART);
        mAnimator.start();
    }

    /**
     * Cancelling leaves mArcSweepAngle at its last value, but drawIndicator skips the arc once
     * mAnimating is false.
     */
    public void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimating = false;
    }
}
