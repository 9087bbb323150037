/*
 * Builds and drives a fingerprint capture screen. The constructor sets process-wide scale factors
 * once; buildViews then builds the view tree under root, and its contents depend on whether the
 * configured scan type is Fw. Later calls such as startScan, refreshPage, showImage and
 * updateSendState copy capture-session state from session into those views. animatePanel's
 * listener calls setGalleryProgress and setSlideProgress, which read their direction from
 * panelShown and cardVisible, so those flags must be set before an animation starts. Width and
 * height act as factors against a 1440 by 2560 design grid.
 */
package com.telvenor.aaprintscanner;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.compat.AbstractBcCodec;
import app.compat.FileExistenceChecker;
import app.math.IntMath;
import app.strings.ClassRegistry;
import app.vpn.glue.TypedHandler;
import support.BitmapLoader;

public final class ScanScreen extends AbstractBcCodec
{
    /**
     * Process-wide values shared by every instance. They are written only inside the constructor's
     * one-time setup block, so the first screen's width and height apply to all later screens.
     */
    public static float screenWidth;
    public static float screenHeight;
    /**
     * Equals min(width, height). It turns design-grid sizes into pixels throughout buildViews and
     * layoutButtons; for example, 125 units at a scale of 0.5 gives (int)(62.5 + 0.5) = 63.
     */
    public static float unitScale;
    /**
     * Guards the one-time scale setup. Nothing in this class sets it back to false, so once it is
     * true it stays true.
     */
    public static boolean uiScaleReady;
    /**
     * Created only when showProgress is set, and replaced by each later screen that builds them.
     * When showProgress is not set they remain null.
     */
    public static ScaledPathTextView overlayTop;
    public static ScaledPathTextView overlayBottom;

    /**
     * Pixel distance the result card slides in non-Fw layouts: 450 grid units times unitScale,
     * rounded. The Fw branch never assigns it, so it keeps its default of 0 there.
     */
    public int slideDistance;
    /**
     * Assigned only in the non-Fw branch of buildViews. createBottomLayout copies whatever value
     * it holds when it is called.
     */
    public int panelWidth;
    public Button actionButton;
    public Paint paint;
    public Rect clipRect;
    public float radius;
    public AnimatedView fingerDiagram;
    public CaptureStep currentPage;
    public ScanScreen2 phaseView;
    public IconButton lightButton;
    public IconButton cancelButton;
    public IconButton saveButton;
    public IconButton refocusButton;
    public RelativeLayout wrapLayout;
    public ActivityHandler.TorchMode.Listener torchListener;
    public ScanLayout scanPanel;
    public ActionHost galleryHost;
    /**
     * Current gallery height in pixels: 0 when collapsed, 450 when open, or an interpolated value
     * while an animation runs.
     */
    public int panelHeight;
    public ScanMode sheetView;
    /**
     * 80 times screenHeight, rounded. It sets the header sheet's height and the gallery's initial
     * top offset.
     */
    public int headerHeight;
    public RelativeLayout pageContainer;
    public ScanFrameView rotator;
    public RfidErrorObserver navBar;
    public ScaledPathTextView bannerView;
    public ScaledPathTextView subtitleView;
    public FingerprintScanView resultView;
    public RelativeLayout bottomLayout;
    /**
     * Starts as null. showImage, nextReadyIndex, prevReadyIndex, refreshPage, startScan and
     * onCancelClick all dereference it, so it must be assigned before any of them runs.
     */
    public CaptureController.CaptureSlots session = null;
    /**
     * The constructor clears this flag before its build check. Because uiScaleReady is true by
     * then, every new instance builds its own root and calls buildViews.
     */
    public boolean rootCreated;
    public boolean uiReady;
    /**
     * Target state of the gallery: setGalleryProgress grows the panel while this is true and
     * shrinks it while this is false.
     */
    public boolean panelShown;
    public MenuButton.ButtonType activeButton;
    public ArrayList<Selection> selections;
    /**
     * Set the first time refreshPage meets a FourFinger or ThreeOne step, so the frame's rotation
     * is written at most once per screen.
     */
    public boolean rotationApplied;
    public boolean statusShown;
    /**
     * Slot index currently shown in the nav bar by showImage; it is -1 until an image has been
     * shown.
     */
    public int currentIndex;
    public LabelView confirmOverlay;
    /**
     * Direction for setSlideProgress: true slides the result card into view and grows
     * bottomLayout, false reverses both.
     */
    public boolean cardVisible;
    /** The bar button whose panel is open: Menu while the menu is, else Null. */
    public MenuButton.ButtonType mode = MenuButton.ButtonType.Null;
    public final int overlayInset;
    /**
     * Callbacks created once per instance in the constructor. buildViews hands them to the hint
     * view and the four icon buttons.
     */
    public final ScanScreen2.Callback phaseListener;
    public final IconButton.Ticker cancelListener;
    public final IconButton.Ticker lightListener;
    /**
     * The save button's ticker only advances ModeCycle.step; it does not call back into this
     * screen.
     */
    public final PhaseCycler saveListener;
    public final IconButton.Ticker refocusListener;
    /**
     * Holds a capture waiting for finishPendingCapture, which acts only when both pendingSubject
     * and pendingFingers are non-null.
     */
    public CaptureSession pendingSubject;
    public ScanState2[] pendingFingers;
    /**
     * Set to true by finishPendingCapture when it consumes a pending capture. Only the constructor
     * ever sets it back to false.
     */
    public boolean pendingFlag;
    /**
     * The activity passed to the constructor; every view built in buildViews uses it, while root
     * itself is built from ActivityHandler.getActivity().
     */
    public Context context;
    public RelativeLayout root;

    /**
     * Runs once at class initialisation, registering the class with ClassRegistry before any
     * instance exists.
     */
    static
    {
        ClassRegistry.register(ScanScreen.class, 401);
    }

    /** The hint screen's callback, which knows the screen it belongs to. */
    public static final class ScanCallback implements ScanScreen2.Callback
    {
        public final ScanScreen screen;

        public ScanCallback(ScanScreen screen)
        {
            this.screen = screen;
        }
    }

    /**
     * Width and height are design-grid factors; for example, the finger-map canvas becomes width *
     * 1440 by height * 2560 pixels. The constructor resets instance flags, builds the tickers,
     * runs the static scale setup if it has not run yet, then builds the view tree.
     */
    public ScanScreen(Activity activity, float width, float height)
    {
        super(0);
        rootCreated = false;
        uiReady = false;
        panelShown = false;
        activeButton = MenuButton.ButtonType.Null;
        selections = null;
        rotationApplied = false;
        statusShown = false;
        currentIndex = -1;
        confirmOverlay = null;
        cardVisible = false;
        overlayInset = (int) (unitScale * 50.0F + 0.5);

        phaseListener = new ScanCallback(this);

        cancelListener = new IconButton.Ticker()
        {
            @Override
            public final void tick()
            {
                ScanScreen.onCancelClick(ScanScreen.this);
            }
        };

        lightListener = new IconButton.Ticker()
        {
            @Override
            public final void tick()
            {
                // Toggling needs both a torch listener on this screen and a current TorchMode. The
                // static torchOn flag is flipped before apply() is called on that instance.
                if (ScanScreen.this.torchListener != null && ActivityHandler.mTorchMode != null)
                {
                    ActivityHandler.TorchMode torchMode = ActivityHandler.mTorchMode;
                    ActivityHandler.TorchMode.torchOn ^= true;
                    torchMode.apply();
                }
            }
        };

        saveListener = new PhaseCycler();

        refocusListener = new IconButton.Ticker()
        {
            @Override
            public final void tick()
            {
                // Refocusing has the same preconditions as the light button, plus a non-null
                // mWfManager to call resetFocus on.
                if (ScanScreen.this.torchListener != null && ActivityHandler.mTorchMode != null)
                {
                    if (ActivityHandler.mWfManager != null)
                    {
                        ActivityHandler.mWfManager.resetFocus();
                    }
                }
            }
        };

        pendingSubject = null;
        pendingFingers = null;
        pendingFlag = false;
        context = activity;

        //-----------------------------------------------------------------
        //	INIT UI SCALE
        //-----------------------------------------------------------------
        if (!uiScaleReady)
        {
            ScaledPathTextView.scale = Math.min(width, height);
            ScanFrameView.density = Math.min(width, height);

            // Handedness 1 maps slots A to D to indices 0, 1, 3, 4 and slots E to H to 4, 3, 1, 0.
            // Any other value mirrors both runs. No slot is ever given index 2.
            boolean result = AppConfig.CaptureOptions.handedness == 1;

            if (result)
            {
                FingerIndices.slotA = 0;
                FingerIndices.slotB = 1;
                FingerIndices.slotC = 3;
                FingerIndices.slotD = 4;

                FingerIndices.slotE = 4;
                FingerIndices.slotF = 3;
                FingerIndices.slotG = 1;
                FingerIndices.slotH = 0;
            }
            else
            {
                FingerIndices.slotA = 4;
                FingerIndices.slotB = 3;
                FingerIndices.slotC = 1;
                FingerIndices.slotD = 0;

                FingerIndices.slotE = 0;
                FingerIndices.slotF = 1;
                FingerIndices.slotG = 3;
                FingerIndices.slotH = 4;
            }

            PulseView.DENSITY = Math.min(width, height);
            LabelView.overlayScale = Math.min(width, height);

            // The 1.1 factor makes the controls scaled from widthScale and heightScale ten percent
            // larger than those scaled from the raw minimum. ActionHost divides the factor back
            // out through galleryWidthDivisor, so the gallery width is exactly width * 1440.
            float widthScale = width * 1.1f;
            float heightScale = height * 1.1f;

            ScanLayout.density = Math.min(widthScale, heightScale);

            CircleProgressView.defaultSweep = Math.min(widthScale, heightScale);
            ToggleButton.scale = Math.min(widthScale, heightScale);
            RippleView.scale = Math.min(widthScale, heightScale);

            // Unlike its neighbours, baseScale takes the enlarged height factor on its own rather
            // than the minimum of the two factors.
            ButtonBar.baseScale = heightScale;
            ButtonBar.scale = Math.min(widthScale, heightScale);

            MenuButton.menuScale = Math.min(widthScale, heightScale);

            ActionHost.galleryWidthScale = widthScale;
            ActionHost.galleryWidthDivisor = 1.1f;
            ActionHost.galleryMinScale = Math.min(widthScale, heightScale);
            FpGalleryImageCard.setUiScale(widthScale, heightScale);
            RfidErrorObserver.navScale = Math.min(widthScale, heightScale);

            RfidProgressObserver.defaultScale = Math.min(widthScale, heightScale);
            ScanMode.scanScale = Math.min(widthScale, heightScale);
            StatusLayout.density = Math.min(widthScale, heightScale);
            AnimatedView.unitScale = Math.min(width, height);

            FingerMapView.canvasWidthDp = width;
            FingerMapView.canvasHeightDp = height;
            FingerMapView.canvasScale = Math.min(width, height);
            FingerPositionView.unitScaleX = width;
            FingerPositionView.unitScaleY = height;
            FingerPositionView.unitScaleZ = Math.min(width, height);

            ScanScreen2.screenWidth = width;
            ScanScreen2.screenHeight = height;
            ScanScreen2.screenMin = Math.min(width, height);

            HandSelectorLayout.scale = Math.min(widthScale, heightScale);
            FingerprintScanView.scale = Math.min(width, height);

            screenWidth = width;
            screenHeight = height;
            unitScale = Math.min(width, height);

            // Set last, so a later constructor skips the whole block and each static write above
            // happens at most once.
            uiScaleReady = true;
        }

        // root must exist before buildViews, because buildViews adds every child view to it.
        if (uiScaleReady && !rootCreated)
        {
            root = new RelativeLayout(ActivityHandler.getActivity(), null);
            // -1 for both dimensions is MATCH_PARENT, so root fills its parent.
            RelativeLayout.LayoutParams rootLp = new RelativeLayout.LayoutParams(-1, -1);
            root.setLayoutParams(rootLp);

            buildViews();
            rootCreated = true;
        }
    }

    /**
     * Interpolates the gallery height between 0 and 450 pixels (400 + 50): it grows when
     * panelShown is true and shrinks otherwise. At progress 0.5 either branch gives (int)(225 +
     * 0.5) = 225. The "* 0" terms are the zero endpoint of the interpolation, and progress outside
     * 0..1 is not clamped.
     */
    public static void setGalleryProgress(ScanScreen screen, float progress)
    {
        if (screen.panelShown)
        {
            screen.panelHeight = (int)((1.0F - progress) * 0 + (400 + 50.0F) * progress + 0.5D);
        }
        else
        {
            screen.panelHeight = (int)(progress * 0 + (1.0F - progress) * (400 + 50.0F) + 0.5D);
        }

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)screen.galleryHost.getLayoutParams();
        lp.height = screen.panelHeight;
        // Setting every margin to 0 also removes the headerHeight top offset that buildViews gave
        // the gallery.
        lp.setMargins(0, 0, 0, 0);
        screen.galleryHost.setLayoutParams(lp);
    }

    /**
     * Moves resultView and resizes bottomLayout together over slideDistance. With cardVisible, the
     * card's top margin rises from -slideDistance to 0 while bottomLayout grows from 0 to
     * slideDistance; otherwise both run in reverse. For slideDistance 450 and progress 0.25 with
     * cardVisible, the margin is (int)(-337.5 + 0.5) = -337 and the height is (int)(112.5 + 0.5) =
     * 113.
     */
    public static void setSlideProgress(ScanScreen screen, float progress)
    {
        int slideMarginY;
        int bottomHeight;

        if (screen.cardVisible)
        {
            slideMarginY = (int)((1.0 - progress) * (screen.slideDistance * -1) + 0.5D);
            bottomHeight = (int)((1.0f - progress) * 0 + screen.slideDistance * progress + 0.5D);
        }
        else
        {
            slideMarginY = (int)(screen.slideDistance * -1 * progress + 0.5D);
            bottomHeight = (int)(progress * 0 + (1.0f - progress) * screen.slideDistance + 0.5D);
        }

        // Both casts require RelativeLayout.LayoutParams on resultView and bottomLayout, which the
        // non-Fw branch of buildViews provides.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)screen.resultView.getLayoutParams();
        rlp.setMargins(rlp.leftMargin, slideMarginY, rlp.rightMargin, rlp.bottomMargin);
        screen.resultView.setLayoutParams(rlp);

        RelativeLayout.LayoutParams rlp2 = (RelativeLayout.LayoutParams)screen.bottomLayout.getLayoutParams();
        rlp2.height = bottomHeight;
        screen.bottomLayout.setLayoutParams(rlp2);
    }

    /**
     * With showBanners set, cancelling is handed to a MessageDialog whose CaptureCancelHandler
     * receives this screen. Otherwise the external callback is told at once.
     */
    public static void onCancelClick(ScanScreen ui)
    {
        if (AppConfig.CaptureOptions.showBanners)
        {
            MessageDialog dialog = new MessageDialog(ActivityHandler.getActivity());
            dialog.buttonListener = new CaptureCancelHandler(ui, dialog);
            dialog.show();
            return;
        }

        FingerCaptureSession owner = (FingerCaptureSession) ui.session.outer.activeSession;
        // Each guard returns without notice: when there is no active session, when the active
        // session is this screen object itself, or when there is no callback.
        if (owner == null) return;
        if ((Object) ui == owner) return;
        if (owner.callback == null) return;

        CaptureController.AppLog.log(ClassRegistry.lookup(1477537015),
                ClassRegistry.lookup(2134473290),
                CaptureController.AppLog.LogLevel.ApiDebug,
                ClassRegistry.lookup(2088015988));

        ActivityHandler.CallbackWrapper cb;
        // The callback must be a CallbackWrapper; any other type throws ClassCastException here.
        cb = (ActivityHandler.CallbackWrapper)owner.callback;

        cb.outer.mExternalCallback.onCaptureCanceled();
        ActivityHandler.logActivity();
    }

    /**
     * Returns the fingers a step should show. For an external recapture step the result has one
     * element: the step's first target, or else the owner of its first slot; it is null when the
     * step has no slots. For other steps it lists every slot owner and removes those already
     * targeted by any earlier step.
     */
    public static FingerId[] collectFingers(CaptureStep step)
    {
        if (step.extRecapture)
        {
            FingerId[] fingerArr = new FingerId[1];

            ScanState2[] fingers = step.getTargets();

            if (step.fingerSlots != null && step.fingerSlots.length > 0)
            {
                if (fingers.length >= 1)
                {
                    fingerArr[0] = fingers[0].owner;
                }
                else
                {
                    // Builds the full list of slot owners only to take the first. fingerSlots is
                    // non-null and non-empty on this path, so fingerIds[0] exists.
                    FingerId[] fingerIds = null;

                    if (step.fingerSlots != null)
                    {
                        fingerIds = new FingerId[step.fingerSlots.length];

                        for (int val = 0; val < fingerIds.length; ++val)
                        {
                            fingerIds[val] = step.fingerSlots[val].owner;
                        }
                    }

                    fingerArr[0] = fingerIds[0];
                }

                return fingerArr;
            }
            else
            {
                return null;
            }
        }
        else
        {
            // This path reads fingerSlots.length without a check, so a step with null slots throws
            // NullPointerException.
            List<FingerId> list = new ArrayList<FingerId>();

            ScanState2[] arr = step.fingerSlots;

            for (int idx = 0; idx < arr.length; ++idx)
            {
                FingerId id = arr[idx].owner;
                list.add(id);
            }

            // drop fingers already captured by earlier steps
            while (true)
            {
                // Walks back through the chain with navigate(Prev) until it returns null. step is
                // a local copy, so the caller's reference does not change. Example: slots LI, LM,
                // LR with an earlier step targeting LM gives LI, LR.
                step = step.navigate(CaptureStep.StepDirection.Prev);
                if (step == null)
                {
                    FingerId[] fingerArr = new FingerId[list.size()];

                    for (int idx = 0; idx < fingerArr.length; ++idx)
                    {
                        fingerArr[idx] = list.get(idx);
                    }

                    return fingerArr;
                }

                ScanState2[] earlier = step.getTargets();

                int jdx;
                for (int idx = 0; idx < earlier.length; ++idx)
                {
                    FingerId id = earlier[idx].owner;

                    // FingerId is an enum (showNextHint switches on it), so == matches equal
                    // fingers. Each earlier target removes at most one entry, so a finger listed
                    // twice in the slots loses one copy per match.
                    for (jdx = 0; jdx < list.size(); ++jdx)
                    {
                        if (id == list.get(jdx))
                        {
                            list.remove(jdx);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Acts only when the state changes. The flag is written before the 650 ms animation starts, so
     * whatever the listener reads sees the new target.
     */
    public final void setPanelShown(boolean shown)
    {
        if (this.panelShown != shown)
        {
            panelShown = shown;
            ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
            ControllerAnimListener listener = new ControllerAnimListener(this);
            anim.addUpdateListener(listener);
            anim.setDuration(650);
            anim.start();
        }
    }

    /**
     * Runs two phases over a single 0..2 animation lasting 1300 ms. Code 0 collapses the gallery
     * during 0..1, then slides the card in during 1..2. Code 1 slides the card out first, then
     * opens the gallery. Any other code leaves both flags unchanged, and the listener then does
     * nothing on each frame.
     */
    public final void animatePanel(final int actionCode)
    {
        final ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 2.0F);

        if (actionCode == 0)
        {
            this.panelShown = false;
            this.cardVisible = true;
        }

        if (actionCode == 1)
        {
            this.panelShown = true;
            this.cardVisible = false;
        }

        ValueAnimator.AnimatorUpdateListener updateListener1 = new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public final void onAnimationUpdate(ValueAnimator animator)
            {
                float value = (Float) animator.getAnimatedValue();

                if (actionCode == 0)
                {
                    // Once past 1.0, the first phase is pinned at its endpoint on every later
                    // frame, so it finishes exactly even if no frame landed on value 1.
                    if (value < 1.0F)
                    {
                        ScanScreen.setGalleryProgress(ScanScreen.this, value);
                    }
                    else
                    {
                        ScanScreen.setGalleryProgress(ScanScreen.this, 1.0F);
                        ScanScreen.setSlideProgress(ScanScreen.this, value - 1.0F);
                    }
                }

                if (actionCode == 1)
                {
                    if (value < 1.0F)
                    {
                        ScanScreen.setSlideProgress(ScanScreen.this, value);
                        // Returning here leaves the gallery untouched until the slide half has
                        // finished.
                        return;
                    }

                    ScanScreen.setSlideProgress(ScanScreen.this, 1.0F);
                    ScanScreen.setGalleryProgress(ScanScreen.this, value - 1.0F);
                }
            }
        };

        anim.addUpdateListener(updateListener1);

        anim.setDuration(1300);
        anim.start();
    }

    /**
     * Does nothing at all unless statusEnabled is set. Like the other toggles, it animates only on
     * a change, over 650 ms.
     */
    public final void setStatusShown(boolean shown)
    {
        if (!AppConfig.CaptureOptions.statusEnabled || shown == this.statusShown)
        {
            return;
        }

        statusShown = shown;
        ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
        HeightAnimatorListener listener = new HeightAnimatorListener(this);
        anim.addUpdateListener(listener);
        anim.setDuration(650);
        anim.start();
    }

    /**
     * Shows slot index in the nav bar. It loads the buffer's bitmap if it is not ready, sets the
     * caption and records currentIndex. It then shows the prev or next arrow only when a ready
     * image exists on that side. A null buffer clears the image, but fingers[index] is still read,
     * so index must lie within the fingers array.
     */
    public final void showImage(int index)
    {
        ImageBuffer image = this.session.getBuffer(index);
        if (image != null && !image.ready)
        {
            BitmapLoader.loadBitmapIfNeeded(image);
        }
        navBar.setImage(image == null ? null : image.bitmap);

        RfidErrorObserver bar = navBar;
        CaptureController.CaptureSlots slots = this.session;
        FingerId[] fingers;
        // Only the read of the fingers reference happens under slots.lock; the array is indexed
        // after the lock is released.
        synchronized (slots.lock)
        {
            fingers = slots.fingers;
        }
        String text = AppConfig.fingerLabel(fingers[index]);
        bar.captionView.setText(text);
        this.currentIndex = index;

        if (prevReadyIndex(index) >= 0)
        {
            RfidErrorObserver nav = navBar;
            // prevShown and nextShown mirror whether each arrow is attached. This lets addView and
            // removeView run only on a change, since adding a child that already has a parent
            // throws.
            if (!nav.prevShown)
            {
                nav.prevShown = true;
                nav.addView(nav.prevButton);
            }
        }
        else
        {
            RfidErrorObserver nav = navBar;
            if (nav.prevShown)
            {
                nav.prevShown = false;
                nav.removeView(nav.prevButton);
            }
        }

        if (nextReadyIndex(index) >= 0)
        {
            RfidErrorObserver nav = navBar;
            if (!nav.nextShown)
            {
                nav.nextShown = true;
                nav.addView(nav.nextButton);
            }
        }
        else
        {
            RfidErrorObserver nav = navBar;
            if (nav.nextShown)
            {
                nav.nextShown = false;
                nav.removeView(nav.nextButton);
            }
        }
    }

    /**
     * Scans upward for the nearest later slot whose buffer is ready. It returns -1 when index is
     * negative, when index is the last slot or beyond it, or when no later slot is ready. Example:
     * slotCount 5, index 1, slot 2 not ready and slot 3 ready gives 3.
     */
    public final int nextReadyIndex(int index)
    {
        int last = session.slotCount.get() - 1;
        if (index >= 0 && index < last)
        {
            while (++index <= last)
            {
                ImageBuffer image = session.getBuffer(index);
                if (image != null && image.ready)
                {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Mirror of nextReadyIndex, scanning down from index - 1 to 0. Index 0 has no predecessor and
     * gives -1, as does any index past the last slot.
     */
    public final int prevReadyIndex(int index)
    {
        if (index >= 0 && index <= session.slotCount.get() - 1)
        {
            for (int idx = index - 1; idx >= 0; idx--)
            {
                ImageBuffer image = session.getBuffer(idx);
                if (image != null && image.ready)
                {
                    return idx;
                }
            }
        }
        return -1;
    }

    /**
     * Starts at height 0 so its content stays hidden until setSlideProgress grows it; the width is
     * taken from panelWidth as it stands at call time.
     */
    public final void createBottomLayout()
    {
        bottomLayout = new RelativeLayout(context, null);
        RelativeLayout.LayoutParams lp = FileExistenceChecker.createRelativeParams(-1, -1, 10, 14);
        lp.width = panelWidth;
        lp.height = 0;
        lp.setMargins(0, 0, 0, 0);
        bottomLayout.setLayoutParams(lp);
    }

    /**
     * Builds every child of root. It must run after the static scale setup, since all sizes come
     * from unitScale, screenWidth, screenHeight and the per-class scales, and after root exists.
     * The order of addView calls sets the stacking, and a final series of bringToFront calls then
     * reorders the key controls.
     */
    public final void buildViews()
    {
        pageContainer = new RelativeLayout(context, null);

        RelativeLayout.LayoutParams lp = TypedHandler.createLayoutParams(-2, -2, 13);
        // This local shadows the panelWidth field, which stays unchanged here. The value is the
        // larger of sqrt(3400000), about 1843.9 grid units, and PANEL_WIDTH + 120.
        int panelWidth = (int)(Math.max(Math.sqrt(3400000), ScanFrameView.PANEL_WIDTH + 120) + 0.5d);
        int width = (int)(panelWidth * unitScale + 0.5D);

        float density2 = ScanFrameView.PANEL_HEIGHT + 120;
        // The same 40-unit padding is added to both the width and the height of the page
        // container.
        int horizontalPadding = (int)(40.0F * unitScale + 0.5D);
        int height = (int)(density2 * unitScale + 0.5D);

        lp.width = width + horizontalPadding;
        lp.height = height + horizontalPadding;
        pageContainer.setLayoutParams(lp);

        ScanFrameView frameView = new ScanFrameView(context);
        rotator = frameView;

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(-2, -2);
        lp2.setMargins(0, 0, 0, 0);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);

        float density3 = ScanFrameView.FRAME_WIDTH;

        lp2.width = (int)(unitScale * density3 + 0.5D);
        float density4 = ScanFrameView.FRAME_HEIGHT;

        lp2.height = (int)(density4 * unitScale + 0.5D);
        // Setting the pivot at the frame's centre makes any setRotation call, such as the one in
        // refreshPage, turn the frame about its middle.
        rotator.setPivotX((float)(density3 * unitScale / 2.0D));
        rotator.setPivotY((float)(density4 * unitScale / 2.0D));
        frameView.setLayoutParams(lp2);

        pageContainer.addView(rotator);

        PanelOwner panelOwner = new PanelOwner(this);
        rotator.panelOwner = panelOwner;

        rotator.caption = ClassRegistry.lookup(1125651555);

        // gallery strip with ten image cards
        ActionHost host = new ActionHost(context, null);
        host.cardClickHandler = new GalleryCardClickHandler(host);

        // galleryWidthScale is width * 1.1 and the divisor is 1.1, so the gallery spans width *
        // 1440 pixels.
        host.galleryWidth = (int)(ActionHost.galleryWidthScale * 1440.0F / ActionHost.galleryWidthDivisor + 0.5);
        host.galleryHeight = (int)(ActionHost.galleryMinScale * 450.0F + 0.5);
        float mUiScale = FpGalleryImageCard.mUiScale;
        host.cardSpacing = (int)(10.0F * mUiScale + 0.5);
        // Cards are square, 405 units per side, and the scroll height adds 40 units to one card's
        // height.
        int cardSize = (int)(405 * mUiScale + 0.5);
        host.cardHeight = cardSize;
        host.cardWidth = cardSize;
        host.cardTop = 20;
        host.scrollWidth = host.galleryWidth;
        host.scrollHeight = cardSize + (int)(40 * ActionHost.galleryMinScale + 0.5);
        host.backgroundColor = AppConfig.withAlpha(-16777216, (byte)102);

        host.setLayoutParams(new FrameLayout.LayoutParams(host.galleryWidth, host.galleryHeight));

        if (host.cards == null)
        {
            host.cards = new ArrayList<FpGalleryImageCard>();
        }

        for (int cardIdx = 0; cardIdx < 10; ++cardIdx)
        {
            FpGalleryImageCard card = new FpGalleryImageCard(context, null);
            FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(host.cardWidth, host.cardHeight);
            // Card i has a left margin of 2 * spacing * (i + 1) + cardWidth * i. With mUiScale 1
            // (spacing 10, card 405), the cards start at 20, 445, 870 and so on.
            lp3.setMargins(host.cardSpacing * 2 * (cardIdx + 1) + host.cardWidth * cardIdx, host.cardTop, 0, 0);
            card.setLayoutParams(lp3);
            card.setListener(host.cardClickHandler);
            card.setElevation(card.getCardElevation());
            card.setBackgroundColor(card.getCardBgColor());
            host.cards.add(card);
        }

        RelativeLayout relLayout = new RelativeLayout(context, null);
        // The inner layout wraps its content horizontally, so the scroll view can reach all ten
        // cards.
        RelativeLayout.LayoutParams lp4 = new RelativeLayout.LayoutParams(-2, host.scrollHeight);
        lp4.setMargins(host.cardSpacing, 0, 0, 0);
        relLayout.setLayoutParams(lp4);
        host.innerLayout = relLayout;

        LinearLayout linLayout = new LinearLayout(context, null);
        linLayout.setLayoutParams(new LinearLayout.LayoutParams(host.galleryWidth, host.galleryHeight));
        host.container = linLayout;

        HorizontalScrollView hScrollView = new HorizontalScrollView(context, null);
        hScrollView.setBackgroundColor(host.backgroundColor);
        hScrollView.setLayoutParams(new FrameLayout.LayoutParams(host.scrollWidth, host.scrollHeight));
        hScrollView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        for (int cardIdx = 0; cardIdx < 10; ++cardIdx)
        {
            host.innerLayout.addView(host.cards.get(cardIdx));
        }

        // The resulting nesting is host > container > hScrollView > innerLayout > cards.
        host.container.addView(hScrollView);
        hScrollView.addView(host.innerLayout);
        host.addView(host.container);
        galleryHost = host;

        // Replaces the FrameLayout params set earlier, because host goes into root, which is a
        // RelativeLayout. The 100 px height is overwritten right away by updateGalleryHeight.
        RelativeLayout.LayoutParams lp5 = TypedHandler.createLayoutParams(-1, -2, 10);
        lp5.height = 100;
        host.setLayoutParams(lp5);

        root.addView(galleryHost);
        // panelShown is still false from the constructor, so the gallery starts collapsed at
        // height 0.
        updateGalleryHeight();

        ActionRunner galleryListener = new ActionRunner(this);
        galleryHost.setExternalListener(galleryListener);

        scanPanel = new ScanLayout(context);

        RelativeLayout.LayoutParams panelLp = FileExistenceChecker.createRelativeParams(-2, -2, 12, 14);
        panelLp.setMargins(0, 0, 0, 0);
        scanPanel.setLayoutParams(panelLp);

        MenuActionHandler menuListener = new MenuActionHandler(this);
        ActionCallback toggleCallback = new ActionCallback(this);
        ScanLayout panel = scanPanel;
        // Connects the icon strip and the toggle to this screen; toggleWakeFinger later reaches
        // the screen through the toggle's callback.
        panel.iconStrip.jobHandler = menuListener;
        panel.toggle.callback = toggleCallback;

        // navigation bar: zoomable image, caption, close / next / prev buttons
        Context navContext = context;
        RfidErrorObserver bar = new RfidErrorObserver(navContext, null);
        bar.captionView = null;
        // Only the alpha byte is set (77), with zero RGB. zoomBg, titleBg and overlayBg below use
        // the same form; casting values above 127 to byte makes them negative, but shifting left
        // by 24 still leaves that alpha byte.
        int captionBg = (byte) 77 << 24;
        float navScale = RfidErrorObserver.navScale;
        int closeSize = (int)(navScale * 100.0F + 0.5);
        bar.zoomView = null;
        bar.closeButton = null;
        bar.closeDrawable = null;
        bar.closeWidth = closeSize;
        bar.closeHeight = closeSize;
        int closeMargin = (int)(navScale * 80.0F + 0.5);
        bar.closePaint = null;
        // Both arrows start detached; showImage attaches each one only when a ready neighbouring
        // slot exists.
        bar.nextShown = false;
        bar.nextButton = null;
        bar.nextDrawable = null;
        int arrowSize = (int)(120.0F * navScale + 0.5);
        bar.nextWidth = arrowSize;
        bar.nextHeight = arrowSize;
        int arrowMargin = (int)(navScale * 150.0F + 0.5);
        bar.nextPaint = null;
        bar.prevShown = false;
        bar.prevButton = null;
        bar.prevDrawable = null;
        bar.prevWidth = arrowSize;
        bar.prevHeight = arrowSize;
        bar.prevPaint = null;
        bar.dispatcher = null;

        ZoomImageView zoom = new ZoomImageView(navContext, null);
        // The zoom ranges from 0.1 up to 100 times RfidProgressObserver.defaultScale. Pointer ids
        // and touch coordinates start at -1, and the pointer count at 0.
        zoom.minScale = 0.1F;
        zoom.maxScale = RfidProgressObserver.defaultScale * 100.0F;
        zoom.scale = 1.0F;
        zoom.offsetX = 0.0F;
        zoom.offsetY = 0.0F;
        int zoomBg = (byte) 217 << 24;
        zoom.bitmapCenter = new PointF(0.0F, 0.0F);
        zoom.focus = new PointF(0.0F, 0.0F);
        zoom.activePointerId = -1;
        zoom.downX = -1.0F;
        zoom.downY = -1.0F;
        zoom.lastX = -1.0F;
        zoom.lastY = -1.0F;
        zoom.secondPointerId = -1;
        zoom.spanDistance = -1.0F;
        zoom.rotation = 0.0F;
        zoom.pointerCount = 0;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) navContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        zoom.viewWidth = metrics.widthPixels;
        zoom.viewHeight = metrics.heightPixels;
        zoom.setBackgroundColor(zoomBg);
        bar.zoomView = zoom;
        RelativeLayout.LayoutParams zoomLp = TypedHandler.createLayoutParams(-1, -1, 13);
        bar.zoomView.setLayoutParams(zoomLp);
        bar.addView(bar.zoomView);

        bar.captionView = new TextView(navContext, null);
        RelativeLayout.LayoutParams captionLp = FileExistenceChecker.createRelativeParams(-1, -2, 12, 14);
        // The caption and both arrows share a bottom margin of closeSize.
        captionLp.setMargins(0, 0, 0, closeSize);
        bar.captionView.setLayoutParams(captionLp);
        bar.captionView.setTextColor(-1);
        bar.captionView.setTextSize(20.0F);
        bar.captionView.setBackgroundColor(captionBg);
        bar.captionView.setGravity(Gravity.CENTER);
        bar.addView(bar.captionView);

        bar.closeButton = new Button(navContext, null);
        bar.closePaint = new Paint();
        bar.closePaint.setColor(-1);
        bar.closePaint.setAntiAlias(true);
        bar.closeDrawable = new CrossDrawable2(bar);
        bar.closeButton.setBackgroundColor(0);
        bar.closeButton.setBackground(bar.closeDrawable);
        bar.closeButton.setOnClickListener(new CloseClickListener(bar));
        RelativeLayout.LayoutParams closeLp = FileExistenceChecker.createRelativeParams(-1, -1, 10, 11);
        closeLp.setMargins(0, closeMargin, closeMargin, 0);
        closeLp.width = closeSize;
        closeLp.height = closeSize;
        bar.closeButton.setLayoutParams(closeLp);
        bar.addView(bar.closeButton);

        bar.nextButton = new Button(navContext, null);
        bar.nextPaint = new Paint();
        bar.nextPaint.setColor(-1);
        bar.nextPaint.setAntiAlias(true);
        bar.nextDrawable = new ArrowDrawable(bar);
        bar.nextButton.setBackgroundColor(0);
        bar.nextButton.setBackground(bar.nextDrawable);
        bar.nextButton.setOnClickListener(new NextClickListener(bar));
        RelativeLayout.LayoutParams nextLp = FileExistenceChecker.createRelativeParams(-1, -1, 12, 11);
        nextLp.setMargins(0, 0, arrowMargin, closeSize);
        nextLp.width = arrowSize;
        nextLp.height = arrowSize;
        bar.nextButton.setLayoutParams(nextLp);
        // nextShown was set to false above, so the next arrow is not attached here; the same holds
        // for the prev arrow below.
        if (bar.nextShown)
        {
            bar.addView(bar.nextButton);
        }

        bar.prevButton = new Button(navContext, null);
        bar.prevPaint = new Paint();
        bar.prevPaint.setColor(-1);
        bar.prevPaint.setAntiAlias(true);
        bar.prevDrawable = new CrossIconDrawable(bar);
        bar.prevButton.setBackgroundColor(0);
        bar.prevButton.setBackground(bar.prevDrawable);
        bar.prevButton.setOnClickListener(new PrevClickListener(bar));
        RelativeLayout.LayoutParams prevLp = FileExistenceChecker.createRelativeParams(-1, -1, 12, 9);
        prevLp.setMargins(arrowMargin, 0, 0, closeSize);
        prevLp.width = arrowSize;
        prevLp.height = arrowSize;
        bar.prevButton.setLayoutParams(prevLp);
        if (bar.prevShown)
        {
            bar.addView(bar.prevButton);
        }

        navBar = bar;
        RelativeLayout.LayoutParams navLp = FileExistenceChecker.createRelativeParams(-1, -1, 12, 14);
        // The nav bar starts with height 0, so it takes no space until it is resized.
        navLp.height = 0;
        bar.setLayoutParams(navLp);

        ActionDispatcher2 navListener = new ActionDispatcher2(this);
        navBar.dispatcher = navListener;

        // header sheet with title, status line, menu and back buttons
        Context sheetContext = context;
        ScanMode sheet = new ScanMode(sheetContext, null);
        sheet.selectedIndex = -1;
        sheet.hoverIndex = -1;
        sheet.currentItem = null;
        sheet.expanded = false;
        sheet.dragging = false;
        sheet.titleView = null;
        sheet.textColor = -1;
        sheet.accentColor = -10496;
        int titleBg = (byte) 0 << 24;
        float sheetScale = ScanMode.scanScale;
        sheet.gestureDetector = null;
        sheet.statusAttached = false;
        sheet.statusLayout = null;
        sheet.menuEnabled = false;
        sheet.menuButton = null;
        // The menu and back buttons share one square size of 70 units with 50-unit side margins.
        // The status cancel button uses 80 units instead.
        int sheetButtonSize = (int)(sheetScale * 70.0F + 0.5);
        sheet.buttonSize = sheetButtonSize;
        int sheetButtonMargin = (int)(sheetScale * 50.0F + 0.5);
        sheet.backEnabled = false;
        sheet.backButton = null;
        sheet.backWidth = sheetButtonSize;
        sheet.backHeight = sheetButtonSize;
        sheet.backPaint = null;
        sheet.actionHandler = null;
        sheet.actionEvent = null;

        sheet.titleView = new TextView(sheetContext, null);
        RelativeLayout.LayoutParams titleLp = TypedHandler.createLayoutParams(-1, -2, 13);
        sheet.titleView.setLayoutParams(titleLp);
        sheet.titleView.setTextColor(-1);
        sheet.titleView.setTextSize(15.0F);
        sheet.titleView.setBackgroundColor(titleBg);
        sheet.titleView.setGravity(Gravity.CENTER);
        sheet.titleView.setOnTouchListener(new ScanTouchListener(sheet));
        sheet.gestureDetector = new GestureDetector(sheet.getContext(), new TapGestureListener(sheet));

        StatusLayout status = new StatusLayout(sheetContext, null);
        float statusScale = StatusLayout.density;
        status.label = null;
        String statusText = AppConfig.Texts.sheetTitle;
        int statusMargin = (int)(statusScale * 50.0F + 0.5);
        status.cancelButton = null;
        status.crossDrawable = null;
        status.paint = null;
        int statusButtonSize = (int)(statusScale * 80.0F + 0.5);
        status.width = statusButtonSize;
        status.height = statusButtonSize;
        status.label = new TextView(sheetContext, null);
        status.label.setTextSize(15.0F);
        status.label.setText(statusText);
        status.label.setTextColor(-1);
        status.label.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams statusTitleLp = new RelativeLayout.LayoutParams(-1, -2);
        statusTitleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        status.label.setLayoutParams(statusTitleLp);
        status.addView(status.label);
        new Button(sheetContext, null).setOnClickListener(new NewSubjectClickListener(status));
        status.cancelButton = new Button(sheetContext, null);
        status.paint = new Paint();
        status.paint.setColor(-1);
        status.paint.setAntiAlias(true);
        status.crossDrawable = new CrossDrawable(status);
        status.cancelButton.setBackgroundColor(0);
        status.cancelButton.setBackground(status.crossDrawable);
        status.cancelButton.setOnClickListener(new CancelClickListener(status));
        RelativeLayout.LayoutParams statusCloseLp = FileExistenceChecker.createRelativeParams(-1, -1, 15, 11);
        statusCloseLp.setMargins(0, 0, statusMargin, 0);
        statusCloseLp.width = statusButtonSize;
        statusCloseLp.height = statusButtonSize;
        status.cancelButton.setLayoutParams(statusCloseLp);
        sheet.statusLayout = status;
        status.listener = new ActionDispatcher(sheet);
        sheet.addView(status);
        sheet.statusAttached = true;

        sheet.menuButton = new Button(sheetContext, null);
        sheet.menuButton.setOnClickListener(new ButtonClickListener(sheet));
        RelativeLayout.LayoutParams menuLp = FileExistenceChecker.createRelativeParams(-1, -1, 15, 11);
        menuLp.setMargins(0, 0, sheetButtonMargin, 0);
        menuLp.width = sheetButtonSize;
        menuLp.height = sheetButtonSize;
        sheet.menuButton.setLayoutParams(menuLp);
        // menuEnabled and backEnabled were just set to false, so both buttons start INVISIBLE
        // and keep their layout space.
        if (!sheet.menuEnabled)
        {
            sheet.menuButton.setVisibility(View.INVISIBLE);
        }

        sheet.backButton = new Button(sheetContext, null);
        sheet.backPaint = new Paint();
        sheet.backPaint.setColor(-1);
        sheet.backPaint.setAntiAlias(true);
        CropDrawable backDrawable = new CropDrawable(sheet);
        sheet.backButton.setBackground(backDrawable);
        sheet.backButton.setOnClickListener(new RetryClickListener(sheet));
        RelativeLayout.LayoutParams backLp = FileExistenceChecker.createRelativeParams(-1, -1, 15, 9);
        backLp.setMargins(sheetButtonMargin, 0, 0, 0);
        backLp.width = sheetButtonSize;
        backLp.height = sheetButtonSize;
        sheet.backButton.setLayoutParams(backLp);
        if (!sheet.backEnabled)
        {
            sheet.backButton.setVisibility(View.INVISIBLE);
        }

        sheet.setOnClickListener(new ScoreClickListener(sheet));
        sheet.setBackgroundColor(0);
        sheetView = sheet;

        RelativeLayout.LayoutParams sheetLp = new RelativeLayout.LayoutParams(-1, -2);
        float heightScale = screenHeight;
        // headerHeight and the sheet's top margin use screenHeight rather than unitScale. For
        // screenHeight 0.5, that gives a 40 px header at a 225 px offset.
        headerHeight = (int)(80 * heightScale + 0.5);
        float baseOffset = 450;
        sheetLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        sheetLp.height = headerHeight;
        sheetLp.setMargins(0, (int)(heightScale * baseOffset), 0, 0);
        ((ViewGroup.MarginLayoutParams) galleryHost.getLayoutParams()).setMargins(0, headerHeight, 0, 0);
        sheet.setLayoutParams(sheetLp);

        CaptureActionHandler sheetListener = new CaptureActionHandler(this);
        NoOpHolder actionEvent = new NoOpHolder();
        ScanMode sheetRef = sheetView;
        sheetRef.actionHandler = sheetListener;
        sheetRef.actionEvent = actionEvent;

        bannerView = new ScaledPathTextView(context);

        RelativeLayout.LayoutParams bannerLp;
        // Fw places the banner 50 units below the top. Other types place it at screenHeight * 450,
        // the same offset as the header sheet. Both add bannerOffset.
        ScanType w = AppConfig.CaptureOptions.scanType;
        ScanType fw = ScanType.Fw;

        if (w == fw)
        {
            int intWidth = (int)(1440 * unitScale + 0.5);
            int intOffset = (int)(100 * unitScale + 0.5);
            bannerLp = TypedHandler.createLayoutParams(intWidth, intOffset, 14);

            int topMargin = (int)(unitScale * 50.0F + 0.5);
            bannerLp.topMargin = topMargin + AppConfig.CaptureOptions.bannerOffset;
        }
        else
        {
            int intWidth = (int)(1440 * unitScale + 0.5);
            int intOffset = (int)(100 * unitScale + 0.5);
            bannerLp = TypedHandler.createLayoutParams(intWidth, intOffset, 14);

            int topMargin = (int)(screenHeight * baseOffset);
            bannerLp.topMargin = topMargin + AppConfig.CaptureOptions.bannerOffset;
        }
        bannerView.setLayoutParams(bannerLp);

        // For Fw, resultView goes in a wrapper 1440 units wide and 500 height units plus 125 units
        // tall; layoutButtons later adds the icon buttons to this wrapper.
        if (w == fw)
        {
            createBottomLayout();
            int wrapWidth = (int)(screenWidth * 1440.0F + 0.5F);
            int wrapHeight = (int)(500 * screenHeight + 0.5F) + (int)(unitScale * 125.0F + 0.5);

            wrapLayout = new RelativeLayout(context, null);

            RelativeLayout.LayoutParams lp41 = TypedHandler.createLayoutParams(wrapWidth, wrapHeight, 12);
            wrapLayout.setLayoutParams(lp41);

            resultView = new FingerprintScanView(context);
            resultView.layoutViews(context);

            ViewGroup wrap = wrapLayout;
            if (wrap != null)
            {
                wrap.addView(resultView);
            }
        }
        else
        {
            // For other types, resultView sits inside bottomLayout at slideDistance height.
            // bottomLayout starts at height 0, and setSlideProgress reveals the card by growing
            // it.
            float scale = unitScale;
            slideDistance = (int)(baseOffset * scale + 0.5);
            panelWidth = (int)(1440 * scale + 0.5);
            this.panelWidth = panelWidth;

            resultView = new FingerprintScanView(context);
            resultView.layoutViews(context);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(-2, -2);
            rlp.width = this.panelWidth;
            rlp.height = slideDistance;
            rlp.setMargins(0, 0, 0, 0);
            resultView.setLayoutParams(rlp);

            ListenerStub emptyCb = new ListenerStub();
            resultView.setListener(emptyCb);

            createBottomLayout();
            bottomLayout.addView(resultView);
        }

        // confirm overlay
        Context overlayContext = context;
        LabelView cView = new LabelView(overlayContext, null);
        cView.panel = null;
        int overlayBg = (byte) 153 << 24;
        cView.messageView = null;
        cView.textColor = -1;
        cView.textSize = 100.0F;
        float overlayScale = LabelView.overlayScale;
        cView.confirmButton = null;
        cView.confirmDrawable = null;
        cView.strokeWidth = (int)(overlayScale * 5.0F + 0.5);
        int confirmWidth = cView.buttonWidth = (int)(300.0F * overlayScale + 0.5);
        int confirmHeight = cView.buttonHeight = (int)(180.0F * overlayScale + 0.5);
        int confirmSpacing = (int)(overlayScale * 70.0F + 0.5);
        cView.listener = null;
        RelativeLayout overlayPanel = cView.panel = new RelativeLayout(overlayContext);
        RelativeLayout.LayoutParams panelParams = TypedHandler.createLayoutParams(-1, -1, 12);
        // The panel height is a quarter of the 2560-unit design height, that is 640 *
        // overlayScale.
        panelParams.height = (int)(LabelView.overlayScale * 2560.0F * 0.25F + 0.5);
        overlayPanel.setLayoutParams(panelParams);
        cView.panel.setBackgroundColor(overlayBg);
        cView.messageView = new TextView(overlayContext);
        cView.messageView.setTextSize(100.0F);
        cView.messageView.setTextColor(-1);
        cView.messageView.setText(ClassRegistry.lookup(820202324));
        cView.confirmButton = new Button(overlayContext, null);
        cView.confirmDrawable = new LabelDrawable(cView);
        cView.confirmButton.setBackgroundColor(0);
        cView.confirmButton.setBackground(cView.confirmDrawable);
        cView.confirmButton.setOnClickListener(new CollapseClickListener(cView));
        RelativeLayout.LayoutParams confirmLp = TypedHandler.createLayoutParams(-2, -2, 13);
        // The top margin is ten spacings, or 700 units.
        confirmLp.setMargins(0, confirmSpacing * 10, 0, 0);
        confirmLp.width = confirmWidth;
        confirmLp.height = confirmHeight;
        cView.confirmButton.setLayoutParams(confirmLp);
        cView.panel.addView(cView.confirmButton);
        cView.addView(cView.panel);
        cView.setBackgroundColor(overlayBg);
        confirmOverlay = cView;

        RelativeLayout.LayoutParams lp6 = FileExistenceChecker.createRelativeParams(-1, -1, 12, 14);
        lp6.height = 0;
        // The whole confirm overlay starts at height 0.
        cView.setLayoutParams(lp6);

        ControllerHolder ctrlHolder = new ControllerHolder(this);
        confirmOverlay.listener = ctrlHolder;

        ScanScreen2 phase = new ScanScreen2(context);
        phase.setListener(phaseListener);
        phaseView = phase;

        actionButton = new Button(context);
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        clipRect = new Rect(0, 0, 0, 0);

        CircleDrawable ctr = new CircleDrawable(this);
        actionButton.setBackground(ctr);
        new Rect(0, 0, 0, 0);

        // finger diagram
        Context diagramContext = context;
        AnimatedView detectView = new AnimatedView(diagramContext, null);
        // Four touch modes, one per index: index 0 is OneFinger, and TwoFinger, FourFinger and
        // ThreeOne use the indices set here. Each mode gets a left and a right FingerPositionView.
        detectView.modeCount = 4;
        detectView.twoFingerIndex = 1;
        detectView.fourFingerIndex = 2;
        detectView.threeOneIndex = 3;
        FingerPositionView[] leftViews = new FingerPositionView[4];
        detectView.leftViews = leftViews;
        FingerPositionView[] rightViews = new FingerPositionView[4];
        detectView.rightViews = rightViews;
        detectView.animating = false;
        detectView.animationStep = 0;
        detectView.animator = null;
        detectView.finished = false;
        detectView.animationType = AnimatedView.AnimationType.Null;

        int bg1 = AppConfig.withAlpha(-16777216, AppConfig.CaptureOptions.backgroundAlpha);
        detectView.maskColor = bg1;
        detectView.dimColor = AppConfig.withAlpha(-16777216, AppConfig.CaptureOptions.dimAlpha);
        detectView.fillColor = bg1;
        detectView.highlighted = false;
        detectView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(-1, -1);
        // mode is not reset on each pass, so an index that matches no branch would reuse the
        // previous mode. Index 0 always picks OneFinger, so the null break can only stop the loop
        // before any mode has been chosen.
        TouchMode mode = null;

        for (int modeIdx = 0; modeIdx < detectView.modeCount; ++modeIdx)
        {
            if (modeIdx == 0)
            {
                mode = TouchMode.OneFinger;
            }
            else if (modeIdx == detectView.twoFingerIndex)
            {
                mode = TouchMode.TwoFinger;
            }
            else if (modeIdx == detectView.fourFingerIndex)
            {
                mode = TouchMode.FourFinger;
            }
            else if (modeIdx == detectView.threeOneIndex)
            {
                mode = TouchMode.ThreeOne;
            }

            if (mode == null)
            {
                break;
            }

            leftViews[modeIdx] = new FingerPositionView(diagramContext, HandSide.Left, mode);
            rightViews[modeIdx] = new FingerPositionView(diagramContext, HandSide.Right, mode);
            leftViews[modeIdx].setLayoutParams(flp);
            rightViews[modeIdx].setLayoutParams(flp);
        }

        detectView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        float diagramScale = AnimatedView.unitScale;
        View verticalBar = new View(diagramContext, null);
        // The vertical bar starts 0 wide and 3760 units tall; the horizontal bar starts 1440 units
        // wide and 0 tall.
        verticalBar.setLayoutParams(new FrameLayout.LayoutParams(0, (int)(diagramScale * 3760)));
        verticalBar.setBackgroundColor(detectView.fillColor);
        detectView.verticalBar = verticalBar;
        float fullWidth = 1440;
        int barWidth = (int)(AnimatedView.unitScale * fullWidth);
        View horizontalBar = new View(diagramContext, null);
        FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(barWidth, 0);
        barLp.setMargins(0, 0, 0, 0);
        horizontalBar.setLayoutParams(barLp);
        horizontalBar.setBackgroundColor(detectView.fillColor);
        detectView.horizontalBar = horizontalBar;

        FingerMapView overlay = new FingerMapView(diagramContext, null);
        overlay.frames = new ArrayList<>();
        overlay.fingerIds = new ArrayList<>();
        overlay.currentFrame = null;
        overlay.progress = 0.0F;
        overlay.highlightColor = -106;

        int idleColor = AppConfig.withAlpha(-1, (byte)127);
        overlay.idleColor = idleColor;
        overlay.activeColor = Color.argb(127, 10, 193, 199);
        overlay.doneColor = idleColor;
        overlay.targetFinger = null;
        overlay.extRecapture = false;
        // The canvas spans the 1440 by 2560 design grid scaled by the raw width and height
        // factors, not by their minimum.
        overlay.canvasWidth = (int)(FingerMapView.canvasWidthDp * 1440.0F + 0.5);
        overlay.canvasHeight = (int)(FingerMapView.canvasHeightDp * 2560.0F + 0.5);
        float canvasScale = FingerMapView.canvasScale;
        overlay.markerSize = (int)(canvasScale * 125.0F + 0.5);
        overlay.strokeWidth = canvasScale * 5.0F;
        overlay.cornerRadius = canvasScale * 20.0F;
        overlay.strokeColor = -16711936;
        overlay.dashWidth = canvasScale * 4.0F;
        overlay.setLayoutParams(new ViewGroup.LayoutParams(overlay.canvasWidth, overlay.canvasHeight));
        Paint strokePaint = new Paint();
        strokePaint.setColor(overlay.strokeColor);
        strokePaint.setStrokeWidth(overlay.strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        overlay.paint = strokePaint;
        overlay.setWillNotDraw(false);
        detectView.addView(overlay);
        detectView.overlay = overlay;
        fingerDiagram = detectView;
        detectView.reset();
        fingerDiagram.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        // Each icon button takes a bitmap from resources and a ticker built in the constructor.
        // None is attached to a parent here; layoutButtons does that.
        Bitmap toggleBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_light);
        IconButton lightToggle = new IconButton(context);
        lightToggle.setIcon(toggleBitmap);
        lightToggle.pressListener = lightListener;
        lightButton = lightToggle;
        float translate = 0;
        lightToggle.setTranslationY(translate);

        Bitmap bmp = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_save_ready);
        IconButton saveToggle = new IconButton(context);
        saveToggle.setIcon(bmp);
        saveToggle.pressListener = saveListener;
        saveButton = saveToggle;
        saveToggle.setTranslationY(translate);

        Bitmap bmp2 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_cancel);
        IconButton cancelToggle = new IconButton(context);
        cancelToggle.setIcon(bmp2);
        cancelToggle.pressListener = cancelListener;
        cancelButton = cancelToggle;
        cancelToggle.setTranslationY(translate);

        Bitmap bmp3 = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.icon_refocus);
        IconButton refocusToggle = new IconButton(context);
        refocusToggle.setIcon(bmp3);
        refocusToggle.pressListener = refocusListener;
        refocusButton = refocusToggle;
        refocusToggle.setTranslationY(translate);

        ScanType w5 = AppConfig.CaptureOptions.scanType;
        ScanType fw5 = ScanType.Fw;

        if (w5 == fw5)
        {
            subtitleView = new ScaledPathTextView(context);
            RelativeLayout.LayoutParams subParams;

            if (w5 != fw5)
            {
                int w2 = (int)(fullWidth * unitScale + 0.5);
                int h3 = (int)(100 * unitScale + 0.5);
                subParams = TypedHandler.createLayoutParams(w2, h3, 14);

                int margin2 = (int)(baseOffset * screenHeight);
                int margin3 = AppConfig.CaptureOptions.bannerOffset;
                subParams.topMargin = margin2 + margin3 + (int)(unitScale * 150.0F + 0.5);
            }
            else
            {
                // The Fw subtitle is 2.5 times as wide as the banner and sits 150 units below the
                // banner's top margin, including the same bannerOffset.
                int w6 = (int)(fullWidth * unitScale * 2.5 + 0.5);
                int h6 = (int)(100 * unitScale + 0.5);
                subParams = TypedHandler.createLayoutParams(w6, h6, 14);

                int margin = (int)(unitScale * 50.0F + 0.5) + AppConfig.CaptureOptions.bannerOffset;

                int y10 = (int)(unitScale * 150.0F + 0.5);
                margin = margin + y10;

                subParams.topMargin = margin;
            }

            subtitleView.setLayoutParams(subParams);
            ScaledPathTextView sv = subtitleView;
            // The 85-unit text size is applied only when the view already has a paint.
            float textSize = unitScale * 85.0F;
            Paint textPaint = sv.paint;
            if (textPaint != null)
            {
                textPaint.setTextSize(textSize);
                sv.invalidate();
            }
        }

        // Fw attaches the diagram, the wrapper (or resultView when no wrapper exists) and the
        // banner, and hides the gallery that was added earlier. Other types also attach scanPanel,
        // sheetView, navBar and bottomLayout. In both cases layoutButtons runs after the wrapper
        // or root has its children.
        if (w5 == fw5)
        {
            root.addView(fingerDiagram);
            RelativeLayout wrap = wrapLayout;

            if (wrap != null)
            {
                root.addView(wrap);
            }
            else
            {
                root.addView(resultView);
            }

            root.addView(bannerView);
            galleryHost.setVisibility(View.INVISIBLE);
            layoutButtons();
        }
        else
        {
            root.addView(fingerDiagram);
            root.addView(bannerView);
            root.addView(scanPanel);
            root.addView(sheetView);
            root.addView(navBar);
            root.addView(bottomLayout);
            layoutButtons();
        }

        if (AppConfig.CaptureOptions.showProgress)
        {
            ScaledPathTextView topView = new ScaledPathTextView(context);
            overlayTop = topView;
            RelativeLayout.LayoutParams p1 = TypedHandler.createLayoutParams(-1, -1, 14);
            ScanType w3 = AppConfig.CaptureOptions.scanType;

            // The progress lines sit at 350 and 450 units for Fw, and at 750 and 850 units
            // otherwise.
            if (w3 == ScanType.Fw)
            {
                p1.topMargin = (int)(unitScale * 350.0F + 0.5);
            }
            else
            {
                p1.topMargin = (int)(unitScale * 750.0F + 0.5);
            }

            topView.setLayoutParams(p1);

            ScaledPathTextView vTop = overlayTop;
            float topSize = unitScale * 50.0F;
            Paint topPaint = vTop.paint;
            if (topPaint != null)
            {
                topPaint.setTextSize(topSize);
                vTop.invalidate();
            }
            overlayTop.color = -16777216;

            ScaledPathTextView bottomView = new ScaledPathTextView(context);
            overlayBottom = bottomView;
            RelativeLayout.LayoutParams p2 = TypedHandler.createLayoutParams(-1, -1, 14);

            if (w3 == ScanType.Fw)
            {
                p2.topMargin = (int)(unitScale * 450.0F + 0.5);
            }
            else
            {
                p2.topMargin = (int)(unitScale * 850.0F + 0.5);
            }

            bottomView.setLayoutParams(p2);
            ScaledPathTextView vBottom = overlayBottom;
            float bottomSize = unitScale * 50.0F;
            Paint bottomPaint = vBottom.paint;
            if (bottomPaint != null)
            {
                bottomPaint.setTextSize(bottomSize);
                vBottom.invalidate();
            }
            overlayBottom.color = -16777216;

            root.addView(overlayTop);
            root.addView(overlayBottom);
        }

        if (AppConfig.CaptureOptions.showSubtitle)
        {
            root.addView(phaseView);
        }

        if (subtitleView != null)
        {
            root.addView(subtitleView);
        }

        // Each bringToFront call lifts one view above its siblings, so the last one, phaseView,
        // ends on top, above navBar, the two buttons, scanPanel and the gallery.
        galleryHost.bringToFront();
        scanPanel.bringToFront();
        lightButton.bringToFront();
        saveButton.bringToFront();
        navBar.bringToFront();
        phaseView.bringToFront();
        scanPanel.performAction(MenuButton.ButtonType.Profile);
    }

    /**
     * Moves the hint view on to the next finger in fingerOrder, consuming AppConfig's
     * nextFingerIndex. When the index is negative or past the end, it plays a 750 ms exit
     * animation that ends with the view's completionListener. Example: with three fingers and
     * index 2 it shows fingerOrder[2] and leaves the index at 3, so the next call animates out.
     */
    public final void showNextHint()
    {
        ScanScreen2 view = this.phaseView;

        if (view == null)
        {
            return;
        }

        FingerId nextFinger = null;

        int idx = AppConfig.CaptureOptions.nextFingerIndex;

        if (idx >= 0)
        {
            FingerId[] fingerArr = AppConfig.CaptureOptions.fingerOrder;
            if (idx < fingerArr.length)
            {
                // The index is static and shared, so every caller advances the same position in
                // the order.
                ++AppConfig.CaptureOptions.nextFingerIndex;
                nextFinger = fingerArr[idx];
            }
        }

        if (nextFinger == null)
        {
            ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
            OffsetAnimatorListener listener = new OffsetAnimatorListener(view);
            anim.addUpdateListener(listener);
            anim.setStartDelay(0);
            anim.addListener(view.completionListener);
            anim.setDuration(750);
            anim.start();
            return;
        }

        view.selectedFinger = nextFinger;
        ScanScreen2.ScrollerView scroller = view.scroller;

        if (scroller != null)
        {
            float scale = 0;

            // LL and RL get 0.7; LI, LM, LR, RI, RM and RR get 0.75; LT and RT get 0.85. Any other
            // constant gets 0.
            switch (nextFinger)
            {
            case LL:
            case RL:
                scale = 0.7F;
                break;
            case LI:
            case LM:
            case LR:
            case RI:
            case RM:
            case RR:
                scale = 0.75F;
                break;
            case LT:
            case RT:
                scale = 0.85F;
                break;
            default:
                scale = 0.0F;
                break;
            }

            scroller.progress = 1.0F;
            scroller.targetScale = scale;
            Activity activity = ActivityHandler.getActivity();
            // fingerScale is the value AppConfig.fingerRadius returns for the chosen target scale.
            float radius = AppConfig.fingerRadius(activity, scroller.targetScale);
            scroller.fingerScale = radius;
            scroller.invalidate();
        }

        // Left and Right hands get their own edge; any other hand side falls back to Bottom.
        if (nextFinger.handSide() == HandSide.Left)
        {
            view.edge = ScanScreen2.Edge.Left;
        }
        else if (nextFinger.handSide() == HandSide.Right)
        {
            view.edge = ScanScreen2.Edge.Right;
        }
        else
        {
            view.edge = ScanScreen2.Edge.Bottom;
        }

        view.setPhase(ScanScreen2.Phase.Init);
    }

    /**
     * Copies the current step of the current session into the views: labels, gallery selection,
     * highlighted fingers and the diagram. For an unfinished step whose touch mode differs from
     * the frame's, it starts a 2000 ms mode change on the frame, or only logs when a change is
     * already running. It returns early when there is no session or no step.
     */
    public final void refreshPage()
    {
        CaptureSession subject = session.currentSession();

        if (subject == null)
        {
            return;
        }

        CaptureStep page = subject.currentStep();

        if (page == null)
        {
            return;
        }

        scanPanel.setStatusText(page.label);

        resultView.setDisplayText(page.label);

        ScaledPathTextView sv = this.subtitleView;

        if (sv != null)
        {
            sv.text = page.label;
            sv.invalidate();
        }

        galleryHost.setSelectedIndices(page.indices);

        // collectFingers runs twice here, and each call walks the earlier steps again.
        resultView.setHighlighted(collectFingers(page));

        fingerDiagram.setFingerTypes(collectFingers(page));

        currentPage = page;
        updateFingerView(page);

        if (page.status != CaptureSession.PrintJobState.Completed)
        {
            TouchMode mode = page.touchMode;

            ScanFrameView frame = this.rotator;

            if (frame.fingerMode != mode)
            {
                // The first FourFinger or ThreeOne step sets the frame's rotation to 0;
                // rotationApplied blocks any later write.
                if (mode == TouchMode.FourFinger || mode == TouchMode.ThreeOne)
                {
                    float rot = 0;

                    if (!rotationApplied && frame != null)
                    {
                        frame.setRotation(rot);
                    }

                    rotationApplied = true;
                }

                frame = this.rotator;

                // dirty marks a mode change in progress and is set under frame.lock; while it is
                // true, a further mismatch is only logged. previousMode receives the incoming
                // mode.
                if (frame.fingerMode != mode && !frame.dirty)
                {
                    frame.previousMode = mode;

                    synchronized (frame.lock)
                    {
                        frame.dirty = true;
                    }

                    ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);

                    SizeAnimatorListener listener = new SizeAnimatorListener(frame);
                    anim.addUpdateListener(listener);

                    anim.setDuration(2000);
                    anim.start();
                    return;
                }

                CaptureController.AppLog.log(ClassRegistry.lookup(403364645), ClassRegistry.lookup(1600387540), CaptureController.AppLog.LogLevel.ApiDebug, ClassRegistry.lookup(1570947646) + frame.fingerMode.toString() + ClassRegistry.lookup(357077580) + mode.toString() + ClassRegistry.lookup(935448761) + frame.dirty);
            }
        }
    }

    /**
     * Starts a scan. It restarts or finishes the hint view, disables resultView and gives it every
     * finger targeted by any step of the current session, then activates the diagram. When source
     * is this screen it stops there; otherwise it also enables the toggle, selects the Fp button,
     * turns the torch listener on, marks the session active and refreshes the page.
     */
    public final void startScan(Object source)
    {
        if (phaseView != null)
        {
            // While capture is not active, the hint restarts from the next finger in the order;
            // otherwise the hint view is finished.
            if (!AppConfig.isCaptureActive())
            {
                phaseView.restart();
                showNextHint();
            }
            else
            {
                phaseView.finish();
            }
        }

        FingerprintScanView rv = resultView;

        if (rv != null)
        {
            rv.setIsDisabled(true);
            FingerprintScanView target = resultView;
            CaptureSession current = session.currentSession();
            List<FingerId> list = new ArrayList<FingerId>();
            CaptureStep[] arr = current.steps;

            // fingers stays null when the session has no steps, and setFingerTypes then receives
            // null. Null steps and null target arrays are skipped.
            FingerId[] fingers = null;
            if (arr != null && arr.length > 0)
            {
                for (int stepIdx = 0; stepIdx < arr.length; ++stepIdx)
                {
                    CaptureStep page = arr[stepIdx];
                    if (page != null)
                    {
                        ScanState2[] scanVals = page.getTargets();
                        if (scanVals != null)
                        {
                            for (int scanIdx = 0; scanIdx < scanVals.length; ++scanIdx)
                            {
                                list.add(scanVals[scanIdx].owner);
                            }
                        }
                    }
                }

                fingers = new FingerId[list.size()];

                for (int fingerIdx = 0; fingerIdx < fingers.length; ++fingerIdx)
                {
                    fingers[fingerIdx] = list.get(fingerIdx);
                }
            }

            target.setFingerTypes(fingers);
            resultView.setStatus(IFingerCaptureView.ScanState.Scanning);
        }

        AnimatedView view = fingerDiagram;
        if (view != null)
        {
            view.setActive(true);
        }

        if (source == this)
        {
            return;
        }

        ScanLayout panel = scanPanel;
        if (panel != null)
        {
            panel.toggle.enabled = true;
            ButtonBar buttonBar = panel.iconStrip;
            buttonBar.ready = true;
            MenuButton.ButtonType fpType = MenuButton.ButtonType.Fp;

            if (buttonBar != null)
            {
                buttonBar.setActiveButton(fpType);
            }
        }

        ActivityHandler.TorchMode.Listener listener = this.torchListener;

        // The listener must be a TorchToggleListener; any other implementation throws
        // ClassCastException.
        if (listener != null)
        {
            ((TorchToggleListener) listener).onTorchChanged(true);
        }

        session.setActive(this, true);
        session.busy.get();
        boolean expanded = sheetView.expanded;
        this.refreshPage();
    }

    /**
     * Consumes the capture held in pendingSubject and pendingFingers. Both fields are cleared and
     * pendingFlag is set before the session owner is reached, so a second call does nothing even
     * when session or its owner is null. With save, the pending fingers are regrouped; otherwise
     * the capture is finished.
     */
    public final void finishPendingCapture(boolean save)
    {
        ScanState2[] fingers = pendingFingers;
        if (fingers != null)
        {
            CaptureSession subject = pendingSubject;

            if (subject != null)
            {
                pendingSubject = null;
                pendingFingers = null;
                pendingFlag = true;

                CaptureController.CaptureSlots slots = session;
                if (slots != null)
                {
                    FingerCaptureSession owner = (FingerCaptureSession) slots.outer.activeSession;
                    if (owner != null)
                    {
                        if (save)
                        {
                            owner.regroupFingers(subject, fingers);
                            return;
                        }

                        owner.finishCapture(subject);
                    }
                }
            }
        }
    }

    /**
     * Handles the wake-finger toggle unless it is missing or locked. In auto mode it only fires
     * the Mail action, and only when the current session is Ready. In manual mode it flips the
     * toggle between Off and On and reports the new state through the callback.
     */
    public final void toggleWakeFinger()
    {
        CaptureController.AppLog.log(ClassRegistry.lookup(168483949), ClassRegistry.lookup(960334770),
                CaptureController.AppLog.LogLevel.ApiDebug, ClassRegistry.lookup(1348690755));

        ToggleButton tc = scanPanel.toggle;

        if (tc != null && !tc.locked)
        {
            ActionCallback cb = tc.callback;

            if (cb != null)
            {
                boolean state = tc.autoMode;

                // The callback stores the screen it was built with; buildViews builds it with this
                // screen.
                ScanScreen screen = cb.screen;
                CaptureSession cs = screen.session.currentSession();

                if (cs != null)
                {
                    CaptureSession.PrintJobState ps = cs.state;

                    if (state && ps == CaptureSession.PrintJobState.Ready)
                    {
                        screen.scanPanel.performAction(MenuButton.ButtonType.Mail);
                    }
                }
            }

            if (!tc.autoMode)
            {
                if (tc.state == ToggleButton.ToggleState.Off)
                {
                    tc.state = ToggleButton.ToggleState.On;
                    tc.switchOn();

                    ActionCallback ac = tc.callback;

                    if (ac != null)
                    {
                        ac.onToggle(true);
                        return;
                    }
                }
                else
                {
                    tc.state = ToggleButton.ToggleState.Off;
                    tc.switchOff();

                    ActionCallback ac = tc.callback;
                    if (ac != null)
                    {
                        ac.onToggle(false);
                    }
                }
            }
        }
    }

    /**
     * Animates only on a change. The flag is written before the 650 ms animation starts.
     */
    public final void setCardVisible(boolean visible)
    {
        if (visible != this.cardVisible)
        {
            cardVisible = visible;
            ValueAnimator anim = ValueAnimator.ofFloat(0.0F, 1.0F);
            ProgressAnimListener listener = new ProgressAnimListener(this);
            anim.addUpdateListener(listener);
            anim.setDuration(650);
            anim.start();
        }
    }

    /**
     * A null step resets the diagram and clears its animation. Otherwise the diagram shows the
     * step's hand, mode and slot owners, with null fingers when the step has no slots. When the
     * step has targets, the overlay also receives the first target and the external-recapture
     * flag.
     */
    public final void updateFingerView(CaptureStep step)
    {
        if (step == null)
        {
            fingerDiagram.reset();
            fingerDiagram.setAnimationType(AnimatedView.AnimationType.Null);
            return;
        }

        TouchMode mode = step.touchMode;
        HandSide hand = step.hand;
        ScanState2[] slots = step.fingerSlots;
        FingerId[] fingers;
        if (slots == null)
        {
            fingers = null;
        }
        else
        {
            fingers = new FingerId[slots.length];
            for (int idx = 0; idx < slots.length; idx++)
            {
                fingers[idx] = slots[idx].owner;
            }
        }

        ScanState2[] captured = step.getTargets();
        if (captured != null && captured.length > 0)
        {
            FingerId target = captured[0].owner;
            AnimatedView diagram = fingerDiagram;
            boolean extRecapture = step.extRecapture;
            diagram.show(hand, mode, fingers);
            FingerMapView overlay = diagram.overlay;
            if (overlay != null)
            {
                overlay.setExtRecapture(extRecapture);
                diagram.overlay.setTargetFinger(target);
            }
            return;
        }

        fingerDiagram.show(hand, mode, fingers);
    }

    /**
     * Swaps the Mail button for a new one built with the icon for the new state. This happens only
     * when the state has changed and both the current button and an icon exist. NotReady uses icon
     * 0; the other states use ButtonBar's per-state indices. The replacement is appended by
     * addView, so it lands after the other children rather than in the old position.
     */
    public final void updateSendState(CaptureSession.PrintJobState state)
    {
        ScanLayout panel = this.scanPanel;
        if (panel != null)
        {
            ButtonBar buttonBar = panel.iconStrip;
            ArrayList<MenuButton> buttons = buttonBar.buttons;
            ArrayList<Bitmap> icons = buttonBar.pressedIcons;
            if (state != buttonBar.status)
            {
                buttonBar.status = state;
                int slot = ButtonBar.INDEX_MAIL;
                MenuButton current = buttons.get(slot);
                Bitmap bitmap;
                switch (buttonBar.status)
                {
                case NotReady:
                    bitmap = icons.get(0);
                    break;
                case WaitToSend:
                    bitmap = icons.get(ButtonBar.waitIconIndex);
                    break;
                case Ready:
                    bitmap = icons.get(ButtonBar.readyIconIndex);
                    break;
                case Sending:
                    bitmap = icons.get(ButtonBar.sendingIconIndex);
                    break;
                case Sent:
                    bitmap = icons.get(ButtonBar.sentIconIndex);
                    break;
                case Failed:
                    bitmap = icons.get(ButtonBar.failedIconIndex);
                    break;
                default:
                    bitmap = null;
                    break;
                }
                if (current != null && bitmap != null)
                {
                    MenuButton replacement = buttonBar.createButton(ActivityHandler.getActivity(), MenuButton.ButtonType.Mail, bitmap);
                    buttons.set(slot, replacement);
                    buttonBar.removeView(current);
                    buttonBar.addView(replacement);
                }
            }
        }

        // Ready marks resultView Completed on every call, whether or not the state changed.
        if (state == CaptureSession.PrintJobState.Ready)
        {
            resultView.setStatus(IFingerCaptureView.ScanState.Completed);
        }
    }

    /**
     * Snaps the gallery to the endpoints setGalleryProgress animates between: 0 when hidden and
     * 450 when shown. It does nothing before galleryHost exists.
     */
    public final void updateGalleryHeight()
    {
        View host = this.galleryHost;
        if (host == null)
        {
            return;
        }

        ViewGroup.LayoutParams layoutParams = host.getLayoutParams();
        if (!panelShown)
        {
            panelHeight = 0;
        }
        else
        {
            panelHeight = 450;
        }
        layoutParams.height = panelHeight;
        ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
        this.galleryHost.setLayoutParams(layoutParams);
    }

    /**
     * Places the enabled icon buttons in a centred row inside wrapLayout, or inside root when
     * there is no wrapper. Buttons join in a fixed order: light, refocus, cancel, save. Each is
     * first detached from any parent, because a child that has a parent cannot be added again;
     * this lets the method be called repeatedly.
     */
    public final void layoutButtons()
    {
        List<IconButton> buttons = new ArrayList<IconButton>();

        ViewGroup wrap = wrapLayout;
        if (wrap == null)
        {
            wrap = root;
        }

        int buttonCount = 0;
        IconButton light;
        if (AppConfig.CaptureOptions.showLightButton && (light = lightButton) != null)
        {
            buttons.add(light);

            if (lightButton.getParent() != null)
            {
                ((ViewGroup)lightButton.getParent()).removeView(lightButton);
            }

            // buttonCount counts only buttons actually added to the list, so it equals
            // buttons.size().
            buttonCount = 1;
        }

        if (AppConfig.CaptureOptions.showRefocusButton)
        {
            IconButton refocus = refocusButton;

            if (refocus != null)
            {
                buttons.add(refocus);

                if (refocusButton.getParent() != null)
                {
                    ((ViewGroup)refocusButton.getParent()).removeView(refocusButton);
                }

                buttonCount += 1;
            }
        }

        if (AppConfig.CaptureOptions.showCancelButton)
        {
            IconButton cancel = cancelButton;

            if (cancel != null)
            {
                buttons.add(cancel);

                if (cancelButton.getParent() != null)
                {
                    ((ViewGroup)cancelButton.getParent()).removeView(cancelButton);
                }

                buttonCount += 1;
            }
        }

        if (AppConfig.CaptureOptions.showSaveButton)
        {
            IconButton save = saveButton;

            if (save != null)
            {
                buttons.add(save);

                if (saveButton.getParent() != null)
                {
                    ((ViewGroup)saveButton.getParent()).removeView(saveButton);
                }

                buttonCount += 1;
            }
        }

        // The spacing equals the button size, so button i starts at containerWidth + 2 * spacing *
        // i, leaving one button width between neighbours. Example: unitScale 0.5 gives spacing 63,
        // so buttons start 126 px apart.
        int spacing = (int)(unitScale * 125.0F + 0.5);
        int totalWidth = IntMath.spanWidth(buttonCount, 1, spacing, buttonCount * spacing);
        // Centres the row's total width within the screenWidth * 1440 design width by halving the
        // space left over.
        int containerWidth = (int)((screenWidth * 1440.0F - totalWidth) / 2.0);

        for (int buttonIdx = 0; buttonIdx < buttonCount; ++buttonIdx)
        {
            int leftMargin = (spacing + spacing) * buttonIdx + containerWidth;
            View button = buttons.get(buttonIdx);

            if (button != null)
            {
                Resources res = ActivityHandler.getActivity().getResources();
                String resName = ClassRegistry.lookup(1569897292);
                String resType = ClassRegistry.lookup(2032159642);
                String resPackage = ClassRegistry.lookup(1235813722);
                int identifier = res.getIdentifier(resName, resType, resPackage);

                if (identifier > 0)
                {
                    res.getDimensionPixelSize(identifier);
                }

                int buttonSize = (int)(unitScale * 125.0F + 0.5);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                DisplayMetrics metrics = new DisplayMetrics();
                Activity activity = ActivityHandler.getActivity();

                if (activity != null)
                {
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                }

                Context themeContext = ActivityHandler.getActivity();
                TypedValue typedValue = new TypedValue();

                if (themeContext != null
                        && themeContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true))
                {
                    TypedValue.complexToDimensionPixelSize(typedValue.data, themeContext.getResources().getDisplayMetrics());
                }

                Resources res2 = ActivityHandler.getActivity().getResources();
                int identifier2 = res2.getIdentifier(resName, resType, resPackage);

                if (identifier2 > 0)
                {
                    res2.getDimensionPixelSize(identifier2);
                }

                params.setMargins(leftMargin, 0, 0, 0);
                button.setLayoutParams(params);

                if (wrap != null)
                {
                    wrap.addView(button);
                }
            }
        }
    }
}
