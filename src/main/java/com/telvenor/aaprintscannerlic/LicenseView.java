package com.telvenor.aaprintscannerlic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import java.io.File;
import java.util.ArrayList;

import com.peltara.rootdetectioncore.internal.ConfigThreatReporter;
import support.LayoutRules;
import app.strings.H_2;

/**
 * Full-screen license screen. Title, key entry and scan configuration panels slide horizontally by
 * view state, with a shared action button and status text below them.
 */
public class LicenseView
        extends RelativeLayout {
    /**
     * Used to specify different view arrangements.
     */
    @Keep
    public enum UiType {
        Default,
        Neom
    }

    /**
     * Values identifying which panel is shown.
     */
    public static final class ViewState {
        public static final int HIDDEN;
        public static final int VISIBLE;
        public static final int ERROR;
        public static final int IDLE;
        private static final int[] STATES;

        static {
            HIDDEN = 0;
            VISIBLE = 0;
            ERROR = 0;
            IDLE = 0;
            // Values are filled in by the native loader.
            H_2.a(ViewState.class, 278);
            STATES = new int[]{1, 2, 3, 4};
        }

        /**
         * Returns a copy of the array, so callers cannot change the shared state list.
         */
        public static int[] values() {
            return (int[]) STATES.clone();
        }

        /**
         * Holds constants only and is never instantiated here.
         */
        protected ViewState() {
        }
    }

    /**
     * Listener interface used for license view events.
     */
    @Keep
    public interface OnLaunchListener {
        public void onLaunch();
    }

    /**
     * Async task used to request a license.
     */
    public final class LicenseRequestTask
            extends AsyncTask {
        /**
         * Key code typed by the user, passed unchanged to requestLicense.
         */
        public final String licenseKey;

        /**
         * Class constructor, takes the license key to activate.
         * @param licKey license key
         */
        public LicenseRequestTask(String licKey) {
            this.licenseKey = licKey;
        }

        /**
         * Runs off the UI thread. requestLicense posts its own UI updates through runOnUiThread
         * and catches its own failures, so exceptions reaching this point are dropped.
         */
        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                requestLicense(LicenseView.this, licenseKey);
            } catch (Exception ex) {
            }

            return null;
        }
    }

    /**
     * Async task used to delay button type changes.
     */
    public final class DelayedTypeTask
            extends AsyncTask {
        /**
         * Milliseconds to sleep on the background thread before the check.
         */
        public final int delayMillis;
        public final SpinnerView.ButtonType targetType;
        public final LicenseView outer = LicenseView.this;

        /**
         * Class constructor, takes a delay and button type.
         * @param delay delay before type change
         * @param type target button type
         */
        public DelayedTypeTask(int delay, SpinnerView.ButtonType type) {
            this.delayMillis = delay;
            this.targetType = type;

            return;
        }

        /**
         * After the delay, the refresh is posted only if the button still has the type this task
         * was created for. Any type change made in the meantime cancels it.
         */
        @Override
        public final Object doInBackground(Object[] objects) {
            try {
                Thread.sleep(this.delayMillis);

                if (actionButton != null) {
                    // Checked under stateLock so that onActionClicked cannot change the type
                    // between the check and the post.
                    synchronized (stateLock) {
                        if (actionButton.buttonType == this.targetType) {
                            hostActivity.runOnUiThread(new RefreshTask(this));
                        }
                    }
                }
            } catch (Exception ex) {}

            return null;
        }
    }

    ///////////////
    // Constants //
    ///////////////
    public final String licenseKey;

    // Permissions required to initialize application.
    public final String[] permissions;

    //////////////
    // Controls //
    //////////////
    // Current and last view state.
    public int currentState = ViewState.VISIBLE;
    /**
     * When previousState matches none of VISIBLE, ERROR or IDLE, getLayoutParamsFor returns null
     * and only the incoming panel moves.
     */
    public int previousState = ViewState.HIDDEN;
    /**
     * Guards buttonType reads and changes shared by onActionClicked and DelayedTypeTask.
     */
    public final Object stateLock = new Object();

    // Activity, points to the activity passed in the constructor
    public static Activity hostActivity;
    public static Activity currentActivity;

    // License library
    public static LicenseLib licenseLib;
    public LicenseStatus licenseStatus;

    // Screen sizing and scale variables.
    public int screenWidth;
    public int screenHeight;
    public float widthScale;
    public float heightScale;
    public float scale;

    // Title text scale and color.
    public int titleTextSize;
    public int titleTextColor;

    // Text sizing
    public int contentWidth;
    public int contentHeight;

    // Control main sections.
    public TitleView titleView;
    public LicenseTextPanel lockView;
    public RelativeLayout buttonLayout;
    public PulseView spinnerView;
    public SpinnerView actionButton;
    public LogoHeaderView errorPanel;
    public ScanScreen fingerPanel;
    public TextView statusView;
    public TouchLayout configButton;
    public AnimatedView scanConfig;

    // Used as a listener for UI events.
    public OnLaunchListener launchListener;

    // Icon bitmaps and top offsets of the button layout.
    public Bitmap sendIcon;
    public Bitmap sendingIcon;
    public Bitmap launchIcon;
    public Bitmap errorIcon;
    public int buttonTopNormal;
    public int buttonTopAlt;

    // Permissions status.
    public boolean permissionsGranted = false;

    // Animation control
    public ValueAnimator slideAnimator;
    public boolean configReady = false;
    public boolean laidOut = false;
    public final boolean animateEnabled = true;

    ///////////////////
    // State Reactor //
    ///////////////////
    /**
     * Called when the slide animation to a state has ended.
     * @param view associated license view
     * @param state reached view state
     */
    public static void onStateChanged(LicenseView view, int state) {
        // Runs once a slide stops. The IDLE panel is taller, so the button moves to the lower
        // buttonTopAlt; the other states use buttonTopNormal.
        if (state == ViewState.VISIBLE) {
            view.setButtonTopMargin(false);
        } else if (state == ViewState.ERROR) {
            view.setButtonTopMargin(false);
        } else if (state == ViewState.IDLE) {
            // Set before refresh so the refresh call sees the pending flag.
            view.fingerPanel.pendingRefresh = true;
            view.fingerPanel.refresh();
            view.setButtonTopMargin(true);
        }
    }

    ////////////////////
    // Initialization //
    ////////////////////
    /**
     * Class constructor.
     * @param activity target Android activity
     * @param listener activity listener
     */
    @Keep
    public LicenseView(Activity activity, OnLaunchListener listener) {
        // This constructor leaves ViewConfig.uiType as it is, so a type set by an earlier
        // three-argument construction still applies.
        super(activity, null);

        // Set license key and required permissions.
        this.licenseKey = H_2.d(1190464980);
        this.permissions = new String[]{
                H_2.d(1779840478),
        };

        // Set host activity and listener.
        hostActivity = activity;
        currentActivity = activity;
        // hostActivity is static and is assigned before initialize, which reads it. Each new
        // LicenseView replaces it for all instances.
        this.launchListener = listener;

        // Initialize view.
        this.initialize(activity);
    }

    /**
     * Class constructor, allows setting view UI.
     * @param activity target Android activity
     * @param listener activity listener
     * @param type target ui type
     */
    @Keep
    public LicenseView(
            Activity activity,
            OnLaunchListener listener,
            UiType type) {
        super(activity, null);

        // Set license key and required permissions.
        this.licenseKey = H_2.d(1713721782);
        this.permissions = new String[]{
                H_2.d(200413511),
        };

        // Set host activity and listener.
        hostActivity = activity;
        currentActivity = activity;
        // The UI type is stored before initialize because initialize switches on ViewConfig.uiType
        // to choose which panels to attach.
        this.launchListener = listener;

        // Set the UI type.
        ViewConfig.uiType = type;

        // Initialize view.
        this.initialize(activity);
    }

    /**
     * Sets the launch listener.
     */
    public void setListener(OnLaunchListener launchListener) {
        this.launchListener = launchListener;
    }

    /**
     * Also clears focus from the key entry panel, which is a child view.
     */
    @Override
    public final void clearFocus() {
        super.clearFocus();

        if (lockView != null) {
            lockView.clearFocus();
        }
    }

    /**
     * Used to return the host activity.
     * @return activity passed to the constructor
     */
    public static Activity getActivity() {
        // Returns the activity of the most recently constructed view, or null before any view
        // exists.
        return hostActivity;
    }

    // ----------------
    // View Animation
    // ----------------
    public final Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animator) {}
        @Override public void onAnimationRepeat(Animator animator) {}
        @Override public void onAnimationCancel(Animator animator) {
            this.onAnimationEnd(animator);
        }

        // Reads currentState when the slide stops, so it acts on the target of the latest
        // animateToState call.
        @Override
        public void onAnimationEnd(Animator animator) {
            onStateChanged(LicenseView.this, currentState);
        }
    };

    /**
     * Used to animate the menu to the specified state.
     * @param targetState target view state
     */
    public final void animateToState(final int targetState) {
        // If state matches, return.
        int stateCheck = this.currentState;
        // Same state: no animation runs and onStateChanged is not called.
        if (stateCheck == targetState) {
            return;
        }

        // Set states.
        this.previousState = stateCheck;
        this.currentState = targetState;

        // Generate slide animation.
        this.slideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation ) {
                // Get the current animation position.
                float position = (Float) animation.getAnimatedValue();
                RelativeLayout.LayoutParams currentParams = getLayoutParamsFor(currentState);
                RelativeLayout.LayoutParams previousParams = getLayoutParamsFor(previousState);

                // Calculate margins.
                int currentMargin = (int) ((1.0 - position) * screenWidth + 0.5);
                int previousMargin = (int) (position * screenWidth + 0.5) * -1;

                // If currentParams is valid, set the left margin.
                if (currentParams != null) {
                    currentParams.setMargins(currentMargin, currentParams.topMargin, currentParams.rightMargin, currentParams.bottomMargin);
                }

                // If previousParams is valid, set the left margin.
                if (previousParams != null) {
                    previousParams.setMargins(previousMargin, previousParams.topMargin, previousParams.rightMargin, previousParams.bottomMargin);
                }

                // Set layout parameters.
                applyLayoutParams(currentState, currentParams);
                applyLayoutParams(previousState, previousParams);
            }
        });

        // One-second slide. Before the first refreshStatus finishes, laidOut is false and the
        // slide waits an extra 250 ms.
        this.slideAnimator.setDuration(1000);
        this.slideAnimator.setStartDelay(this.laidOut ? 0 : 250);
        this.slideAnimator.addListener(this.animationListener);
        this.slideAnimator.start();
    }

    /**
     * Used to return the layout params of the view shown in a state.
     * @param state specified view state
     * @return associated layout params
     */
    public final RelativeLayout.LayoutParams getLayoutParamsFor(int state) {
        // VISIBLE maps to the title panel, ERROR to the key entry panel and IDLE to the scan
        // configuration panel. Any other state returns null.
        RelativeLayout.LayoutParams params = null;

        if (state == ViewState.VISIBLE) {
            params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        } else if (state == ViewState.ERROR) {
            params = (RelativeLayout.LayoutParams) lockView.getLayoutParams();
        } else if (state == ViewState.IDLE) {
            params = (RelativeLayout.LayoutParams) fingerPanel.getLayoutParams();
        }

        return params;
    }

    /**
     * Used to apply layout params to the specified states views.
     * @param state target state
     * @param layoutParams target layout params
     */
    public final void applyLayoutParams(int state, RelativeLayout.LayoutParams layoutParams) {
        // Same state-to-panel mapping as getLayoutParamsFor. Unmapped states are ignored, so null
        // params never reach setLayoutParams.
        View stateView = null;

        if (state == ViewState.VISIBLE) {
            stateView = this.titleView;
        } else if (state == ViewState.ERROR) {
            stateView = this.lockView;
        } else if (state == ViewState.IDLE) {
            stateView = this.fingerPanel;
        } else {
            return;
        }

        stateView.setLayoutParams(layoutParams);
    }

    /**
     * Used to move the action button layout.
     * @param useAltSize use alternate top margin
     */
    private void setButtonTopMargin(boolean useAltSize) {
        // Does nothing until initialize has created the action button.
        if (this.actionButton == null) {
            return;
        }

        // Set parameters.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.buttonLayout.getLayoutParams();
        // Only the top margin changes; the other margins are kept.
        layoutParams.setMargins(layoutParams.leftMargin, ((useAltSize) ? this.buttonTopAlt : this.buttonTopNormal), layoutParams.rightMargin, layoutParams.bottomMargin);
        this.buttonLayout.setLayoutParams(layoutParams);
    }

    /**
     * Used to initialize the licensing view.
     * @param activity target activity
     */
    public final void initialize(Activity activity) {
        // Set layout parameters.
        this.setBackgroundColor(Color.WHITE);
        // Fills the parent on a white background.
        this.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));

        // Get the default data.
        hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // The license is checked with the key chosen by the constructor. refreshStatus branches on
        // this result.
        this.licenseStatus = LicenseLib.checkLicense(hostActivity, this.licenseKey);

        // Check permissions.
        int count = 0;
        // Permissions count as granted only when every listed permission passes. An empty list
        // counts as granted.
        for (String permission : this.permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(hostActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                count++;
            }
        }

        // Set permissions status.
        if (count == this.permissions.length) {
            this.permissionsGranted = true;
        } else {
            this.permissionsGranted = false;
        }

        // Set up the scan configuration and its file.
        AnimatedView config = new AnimatedView();
        config.selections = new ArrayList<>();
        File configDir = new File(hostActivity.getExternalFilesDir(null), H_2.d(619065115));
        if (!configDir.exists()) {
            configDir.mkdir();
        }
        // The config file is only named here, not created.
        config.configFile = new File(configDir, H_2.d(1933896289));
        this.scanConfig = config;

        // Nothing in this class clears configReady after this point, so the resetState branch of
        // refreshStatus is not reached from here.
        this.configReady = true;

        // Initialize the license library.
        File licenseDir = new File(hostActivity.getExternalFilesDir(null), H_2.d(1500207058));
        // Only the path is built; no directory is created at this step.
        String licPath = new File(licenseDir, H_2.d(171100941)).getAbsolutePath();
        // licenseLib is static and is replaced each time a view initializes.
        licenseLib = new LicenseLib(licPath);

        // Get sizing metrics.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Calculate screen size and scale difference.
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        // Sizes are designed for a 1440 by 2560 reference screen. The smaller ratio is used so
        // layouts fit both dimensions. For 1080 by 2340, widthScale is 0.75, heightScale is about
        // 0.914, and scale is 0.75.
        this.widthScale = (float) this.screenWidth / 1440;
        this.heightScale = (float) this.screenHeight / 2560;
        // The scales below are static fields on other view classes, so every new LicenseView
        // overwrites them for all instances. The hand selector alone uses 1.3 times the ratios.
        this.scale = Math.min(this.widthScale, this.heightScale);

        // Set lock item scale.
        LicenseTextPanel.scale = Math.min(this.widthScale, this.heightScale);

        // Set spinner view scale.
        SpinnerView.scale = Math.min(this.widthScale, this.heightScale);

        // Set pulse view scale.
        PulseView.scale = Math.min(this.widthScale, this.heightScale);

        // Set finger scan screen scale.
        ScanScreen.fingerScale = Math.min(this.widthScale, this.heightScale);

        // Set hand selector scale.
        HandSelectorView.baseScale = Math.min(this.widthScale * 1.3f, this.heightScale * 1.3f);

        // Set animation view scale.
        ScaleValues.scale = Math.min(this.widthScale, this.heightScale);

        // Set touch layout scale.
        TouchLayout.defaultSize = Math.min(this.widthScale, this.heightScale);

        // Set title text scale and color.
        this.titleTextSize = (int) (25 * this.scale);
        // With scale 0.75, the title text size is 18.
        this.titleTextColor = Color.BLACK;

        // Set text sizes.
        this.contentWidth = (int) (1440 * this.scale + 0.5);
        // With scale 0.75, the content area is 1080 by 150; the 0.5 rounds to nearest.
        this.contentHeight = (int) (200 * this.scale + 0.5);

        // Title View
        this.titleView = new TitleView(activity, null);

        // --- Title TextView ---
        TextView titleTextView = new TextView(activity, null);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setTextAlignment(TEXT_ALIGNMENT_CENTER);

        // Set the text.
        titleTextView.setText(Html.fromHtml(H_2.d(1270857091)));

        // Set layout params.
        RelativeLayout.LayoutParams titleTextViewLayout = new RelativeLayout.LayoutParams((int) (1440 * 1.0f + 0.5), (int) (300 * 1.0f + 0.5));
        titleTextViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        titleTextView.setLayoutParams(titleTextViewLayout);

        // Set text size.
        titleTextView.setTextSize(40);

        // -----------------

        // Add title textview to the
        // title view.
        this.titleView.addView(titleTextView);

        // Calculate and set layout params.
        int titleViewSize = (int) (1200 * this.scale + 0.5);
        ViewGroup.MarginLayoutParams titleViewLayout = LayoutRules.createRelativeParams(
                this.screenWidth, titleViewSize, RelativeLayout.ALIGN_PARENT_LEFT);
        // Vertically centered. With height 1920 and scale 0.75, the panel is 900 tall with a top
        // margin of 510.
        titleViewLayout.setMargins(0, (int) ((this.screenHeight - titleViewSize) / 2.0 + 0.5), 0, 0);

        // Set parameters.
        this.titleView.setLayoutParams(titleViewLayout);

        // -----------------

        // Lock item.
        this.lockView = new LicenseTextPanel(activity);

        // Calculate and set layout params.
        int lockViewSize = (int) (1200 * this.scale + 0.5);
        ViewGroup.MarginLayoutParams lockViewLayout = new RelativeLayout.LayoutParams(this.screenWidth, lockViewSize);
        // A left margin of screenWidth places the panel just off the right edge until a slide to
        // ERROR brings it in.
        lockViewLayout.setMargins(this.screenWidth, (int) ((this.screenHeight - lockViewSize) / 2.0 + 0.5), 0, 0);

        // Set parameters.
        this.lockView.setLayoutParams(lockViewLayout);

        // Attach listener.
        this.lockView.setListener(this.lockListener);

        // -----------------

        // Action button.
        this.actionButton = new SpinnerView(activity);

        // Calculate and set layout params.
        int actionButtonSize = (int) (350 * this.scale + 0.5);
        // Square button, 350 reference pixels per side (263 at scale 0.75).
        RelativeLayout.LayoutParams actionButtonLayoutParams = new RelativeLayout.LayoutParams(
                actionButtonSize, actionButtonSize);

        actionButtonLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.actionButton.setLayoutParams(actionButtonLayoutParams);

        // Add listener.
        this.actionButton.listener = this.actionListener;

        // Set button resources.
        this.sendIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_lic_send_black);
        this.sendingIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_lic_sending);
        this.launchIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_lic_launch);
        this.errorIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_lic_error);
        BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_lic_save);

        // -----------------

        // Button overlay layout.
        this.buttonLayout = new RelativeLayout(activity, null);

        // Calculate and set layout params.
        int buttonLayoutSize = (int) (450 * this.scale + 0.5);
        // buttonTopNormal is the bottom edge of the centered 1200-unit panel minus one button
        // size. buttonTopAlt uses the 2400-unit panel and adds 75 units. At height 1920 and scale
        // 0.75, they are 1147 and 1653.
        this.buttonTopNormal = (int) (((this.screenHeight + (int) (1200 * this.scale + 0.5)) / 2.0 - (int) (350 * this.scale + 0.5)) + 0.5);
        this.buttonTopAlt = (int) (((2400 * this.scale + this.screenHeight) / 2.0 - (int) (350 * this.scale + 0.5) + this.scale * 75) + 0.5);
        ViewGroup.MarginLayoutParams buttonLayoutParams = LayoutRules.createRelativeParams(
                buttonLayoutSize, buttonLayoutSize, RelativeLayout.CENTER_HORIZONTAL);
        // The layout starts at the normal position; onStateChanged moves it afterwards.
        buttonLayoutParams.setMargins(0, this.buttonTopNormal, 0, 0);

        this.buttonLayout.setLayoutParams(buttonLayoutParams);

        // Add pulse view.
        this.spinnerView = new PulseView(activity);

        // Calculate and set layout params.
        int spinnerSize = (int) (450 * this.scale + 0.5);
        RelativeLayout.LayoutParams spinnerLayout = new RelativeLayout.LayoutParams(
                spinnerSize, spinnerSize);

        spinnerLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

        this.spinnerView.setLayoutParams(spinnerLayout);

        // Add views to the relative layout.
        this.buttonLayout.addView(this.spinnerView);
        // The pulse view is added first so the action button draws over it.
        this.buttonLayout.addView(this.actionButton);

        // Finger panel.
        this.fingerPanel = new ScanScreen(activity);

        // Calculate and set layout params.
        int fingerPanelSize = (int) (2400 * this.scale + 0.5);
        // 2400 * scale is always below screenHeight, since scale is at most screenHeight / 2560.
        ViewGroup.MarginLayoutParams fingerPanelLayout = new RelativeLayout.LayoutParams(this.screenWidth, fingerPanelSize);
        // Starts off screen to the right. The top is a third of the leftover height, not half:
        // with height 1920 and scale 0.75, this is (1920 - 1800) / 3 = 40.
        fingerPanelLayout.setMargins(this.screenWidth, (int) ((this.screenHeight - fingerPanelSize) / 3.0 + 0.5), 0, 0);

        this.fingerPanel.setLayoutParams(fingerPanelLayout);

        // Set screen listener.
        this.fingerPanel.setListener(this.mainListener);

        // Generate and set status text view.
        this.statusView = new TextView(activity, null);
        this.statusView.setGravity(Gravity.CENTER);
        this.statusView.setTextSize(this.titleTextSize);
        this.statusView.setTextAlignment(TEXT_ALIGNMENT_CENTER);
        this.statusView.setTextColor(this.titleTextColor);

        // Generate and set layout params.
        int offset = this.buttonTopNormal + (int) (450 * this.scale + 0.5);
        // Places the status text directly under the 450-unit button layout. With the numbers
        // above, that is 1147 + 338 = 1485.
        RelativeLayout.LayoutParams statusViewLayoutParams = new RelativeLayout.LayoutParams(
                this.contentWidth, this.contentHeight);
        statusViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        statusViewLayoutParams.setMargins(0, offset, 0, 0);

        this.statusView.setLayoutParams(statusViewLayoutParams);

        // Config button.
        this.configButton = new TouchLayout(activity, null);

        // Set initial touch state.
        this.configButton.pressed = false;

        // Calculate button size and top/right offset.
        int buttonSize = (int) (250 * TouchLayout.defaultSize);
        // These values are truncated rather than rounded. At scale 0.75, the button is 187, the
        // offsets 37 and the icon 93, about half the button.
        int offsets = (int) (50 * TouchLayout.defaultSize);
        int imageSize = (int) (125 * TouchLayout.defaultSize);

        // Create config image view.
        ImageView configImage = new ImageView(activity);

        // Size the icon and center it in the button.
        RelativeLayout.LayoutParams configImageLayoutParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        configImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        configImage.setLayoutParams(configImageLayoutParams);
        configImage.setImageResource(R.drawable.icon_lic_config);

        // Add image view to parent button.
        this.configButton.addView(configImage);

        // Create layout params based on parent layout.
        ViewGroup.MarginLayoutParams configButtonLayoutParams = LayoutRules.createRelativeParams(
                buttonSize, buttonSize, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.ALIGN_PARENT_RIGHT);
        // Pinned to the top-right corner with equal top and right insets.
        configButtonLayoutParams.setMargins(0, offsets, offsets, 0);

        // Set touch layout parameters.
        this.configButton.setLayoutParams(configButtonLayoutParams);

        // Attach listener.
        this.configButton.setListener(this.configListener);

        // -----------------
        // Change visibility of config button if license is valid.
        this.updateConfigVisibility();

        // ------------------------------
        // Attach appropriate panels based on
        // the specified user interface type.
        // ------------------------------
        this.errorPanel = new LogoHeaderView(activity, this.widthScale, this.heightScale);

        // Calculate and set layout params.
        ViewGroup.MarginLayoutParams errorViewLayoutParams = LayoutRules.createRelativeParams(
                (int) (1440 * this.scale), (int) (2000 * this.scale), RelativeLayout.CENTER_HORIZONTAL);
        // Sized 1440 by 2000 units and placed 600 units from the top. Like the config button, it
        // is truncated rather than rounded.
        errorViewLayoutParams.setMargins(0, (int) (600 * this.scale), 0, 0);

        this.errorPanel.setLayoutParams(errorViewLayoutParams);

        // Neom attaches only the logo header panel. The default layout attaches the rest in add
        // order, so later children (title, then scan panel) draw above earlier ones.
        switch (ViewConfig.uiType) {
            case Neom:
                // Attach neom view to parent layout.
                if (this.errorPanel != null) {
                    this.addView(this.errorPanel);
                }
                break;
            default:
                // Attach lock view to parent layout.
                if (this.lockView != null) {
                    this.addView(this.lockView);
                }

                // Attach status text to parent layout.
                if (this.statusView != null) {
                    this.addView(this.statusView);
                }

                // Attach button layout to parent layout.
                if (this.buttonLayout != null) {
                    this.addView(this.buttonLayout);
                }

                // Attach remaining items to parent layout.
                if (this.titleView != null) {
                    this.addView(this.titleView);
                }

                if (this.fingerPanel != null) {
                    this.addView(this.fingerPanel);
                }

                if (this.configButton != null) {
                    this.addView(this.configButton);
                }
                break;
        }

        // Refresh status.
        this.refreshStatus();
        return;
    }

    /**
     * Used to refresh the status based on various variables.
     */
    public final void refreshStatus() {
        // Check permissions.
        if (!this.permissionsGranted) {
            // Missing permissions only set error text. The state and button are left unchanged.
            this.setStatusViewErrorText(H_2.d(1438267917));
        } else if (this.licenseStatus == LicenseStatus.Valid) {
            // Check that the scan configuration is ready.
            if (this.configReady) {
                // Valid license with a ready configuration: the button shows READY and the key
                // panel gets its licensed text.
                this.setButtonType(SpinnerView.ButtonType.READY);

                // Set lock text.
                this.lockView.setText(H_2.d(1895038222));
            } else {
                this.resetState();
            }
        } else {
            // Any status other than Valid slides to the key entry panel.
            this.animateToState(ViewState.ERROR);
        }

        this.updateConfigVisibility();
        // Set after the first pass. Later slides start without delay and button timings use their
        // shorter values.
        this.laidOut = true;
    }

    /**
     * Used to make the configuration button available
     * based on the license status and control visibility.
     */
    public final void updateConfigVisibility() {
        // If license is valid and view is visible, show button.
        if (this.licenseStatus == LicenseStatus.Valid && this.currentState == ViewState.VISIBLE) {
            // Shown only when the license is valid and the title panel is the current state.
            this.configButton.setVisibility(VISIBLE);
        } else {
            this.configButton.setVisibility(INVISIBLE);
        }
    }

    /**
     * Used to set the button type and status text.
     * @param buttonType target type
     */
    private void setButtonType(SpinnerView.ButtonType buttonType) {
        // Every branch sets actionButton.buttonType. Only SEND, SETUP and READY create a
        // DelayedTypeTask, which refreshes only if the type is unchanged when its delay ends.
        String defaultStatus = H_2.d(100721739);
        AsyncTask statusTask = null;

        // Set active text and disappear initial widget.
        switch (buttonType) {
            case SEND:
                statusTask = new DelayedTypeTask(250, buttonType);
                this.setStatusViewText(defaultStatus);
                this.spinnerView.setPulsing(0, false);

                if (this.errorPanel != null) {
                    this.errorPanel.setText(defaultStatus);
                    this.errorPanel.setDotsAnimating(false);
                }

                this.actionButton.setIcon(this.sendIcon);
                this.actionButton.buttonType = buttonType;
                break;
            case SETUP:
            case READY:
                // Set check task for determining state and readjusting view size(s).
                if (this.animateEnabled) {
                    // 250 ms once laid out or in Neom mode, otherwise 500 ms. animateEnabled is
                    // final true, so a task is always created here.
                    int delay = (this.laidOut || ViewConfig.uiType == UiType.Neom) ? 250 : 500;
                    statusTask = new DelayedTypeTask(delay, buttonType);
                }

                // Change button type.
                this.setStatusViewText(defaultStatus);
                // The spinner is hidden before the icon swap, then shown again below with a delay
                // that depends on laidOut.
                this.actionButton.setSpinnerState(SpinnerView.SpinnerState.HIDDEN, 0);
                this.actionButton.setIcon(this.launchIcon);
                this.actionButton.buttonType = buttonType;

                // If we have laid out, set animation instantly.
                int readyMillis = 250;
                if (this.laidOut) {
                    readyMillis = 0;
                }

                // Activate spinner and pulse view.
                this.actionButton.setSpinnerState(SpinnerView.SpinnerState.VISIBLE, readyMillis);
                // The pulse starts after 750 ms once laid out, otherwise after 1000 ms.
                this.spinnerView.setPulsing(this.laidOut ? 750 : 1000, true);
                break;
            case LAUNCH:
                this.setStatusViewText(defaultStatus);
                this.actionButton.setSpinnerState(SpinnerView.SpinnerState.HIDDEN, 0);
                this.actionButton.setIcon(this.launchIcon);
                this.actionButton.buttonType = buttonType;
                break;
            case SENDING:
                this.setStatusViewText(defaultStatus);
                this.spinnerView.setPulsing(0, false);

                this.actionButton.setIcon(this.sendingIcon);
                this.actionButton.buttonType = buttonType;
                this.actionButton.setSpinnerState(SpinnerView.SpinnerState.ACTIVE, 0);

                if (this.errorPanel != null) {
                    this.errorPanel.setText(H_2.d(135139947));
                    this.errorPanel.setDotsAnimating(true);
                }

                break;
            case ERROR:
                // Unlocks key entry so the user can edit the code and send again.
                this.lockView.setLockMode(LicenseTextPanel.LockMode.UNLOCKED);
                this.spinnerView.setPulsing(0, false);
                this.actionButton.setSpinnerState(SpinnerView.SpinnerState.HIDDEN, 0);
                this.actionButton.setIcon(this.errorIcon);
                this.actionButton.buttonType = buttonType;
                this.actionButton.setSpinnerState(SpinnerView.SpinnerState.DISABLED, 0);

                if (this.errorPanel != null) {
                    this.errorPanel.setDotsAnimating(false);
                }

                break;
            default:
                // Covers IDLE and any other type. It always stores IDLE and clears the icon.
                this.actionButton.buttonType = SpinnerView.ButtonType.IDLE;
                this.spinnerView.setPulsing(0, false);

                this.setStatusViewText(defaultStatus);
                this.actionButton.setSpinnerState(SpinnerView.SpinnerState.HIDDEN, 0);
                this.actionButton.setIcon(null);
                break;
        }

        if (statusTask == null) {
            return;
        }

        // execute() uses AsyncTask's shared serial executor, so while this delay sleeps, a
        // LicenseRequestTask queued after it waits.
        statusTask.execute();
    }

    /**
     * Used to set the error text on the status views.
     * @param status status error text
     */
    private void setStatusViewErrorText(String status) {
        // Error text goes to both the status view and the logo header panel; plain status text
        // goes only to the status view.
        if (this.statusView != null) {
            this.statusView.setText(status);
        }

        if (this.errorPanel != null) {
            this.errorPanel.setText(status);
        }
    }

    /**
     * Used to set the text of the status view.
     * @param status status text
     */
    private void setStatusViewText(String status) {
        if (this.statusView == null) {
            return;
        }

        this.statusView.setText(status);
    }

    /**
     * Used to reset the button and show the scan configuration panel.
     */
    public final void resetState() {
        // The button is set to IDLE before the slide. When the slide ends, onStateChanged lowers
        // the button for the taller panel.
        this.setButtonType(SpinnerView.ButtonType.IDLE);
        this.animateToState(ViewState.IDLE);
    }

    private void setTextStrings(ConfigThreatReporter reporter) {
        throw null;
    }

    // ------------------------
    // License Server Utilities
    // ------------------------
    /**
     * Used to store the launch settings and notify the listener.
     */
    public final void notifyLaunch() {
        // Set access.
        ScanScreen.launchEnabled = true;
        // sideIndex 1 selects HighDef; any other index selects StandardDef.
        ScanScreen.launchDefinition = (this.fingerPanel.sideIndex == 1) ? AnimatedView.AnimationType.HighDef : AnimatedView.AnimationType.StandardDef;

        // Set quality type.
        int qualityIndex = this.fingerPanel.qualityIndex;
        // qualityIndex 0 is High, 2 is Low, and anything else is Normal.
        ScanScreen.launchQuality = (qualityIndex == 0) ? AnimatedView.AnimationType.QualityHigh : (qualityIndex == 2) ? AnimatedView.AnimationType.QualityLow : AnimatedView.AnimationType.QualityNormal;

        // Prepare launch and notify listener.
        this.fingerPanel.prepareLaunch();

        // The listener is optional. The launch settings above are stored even without one.
        if (this.launchListener != null) {
            this.launchListener.onLaunch();
        }
    }

    // --------------
    // API Utilities
    // --------------
    /**
     * Used to request a license.
     * @param view associated license view
     * @param licenseKey target license key to activate
     */
    public static void requestLicense(LicenseView view, String licenseKey) {
        // Listener used for status reporting.
        LicenseLib.LicenseListener listener = view.licenseListener;

        // Make sure the license directory exists.
        File licenseDir = new File(hostActivity.getExternalFilesDir(null), H_2.d(1523537514));
        if (!licenseDir.exists()) {
            licenseDir.mkdir();
        }

        // Generate pre-license data.
        byte[] preLicData = LicenseLib.getPreLicenseData(hostActivity);

        // Generate license.
        try {
            // Runs on a background thread from LicenseRequestTask. Progress and errors from
            // generateLicense arrive through the listener, which switches to the UI thread.
            byte[] licenseData = licenseLib.generateLicense(preLicData, licenseKey, listener);

            // Abort on failure.
            if (licenseData == null) {
                // Returns without posting any UI update; any report comes through the listener.
                return;
            }

            // Set license data.
            int result = LicenseLib.setLicenseData(hostActivity, licenseData);

            // Abort on failure.
            if (result < 0) {
                // A negative result means the data was not stored.
                return;
            }

            // Check new status, update license status.
            LicenseStatus status = LicenseLib.checkLicense(hostActivity, view.licenseKey);

            // Refresh status if valid, report error on fail.
            if (status == LicenseStatus.Valid) {
                // Set before the refresh is posted, so refreshStatus on the UI thread sees Valid.
                view.licenseStatus = status;
                hostActivity.runOnUiThread(new RefreshStatusRunnable(view));
            } else {
                // Reported through the listener as error text, then the button switches to ERROR
                // on the UI thread.
                listener.onStatus(H_2.d(1358919166), true);
                hostActivity.runOnUiThread(new ErrorTypeRunnable(view));
            }
        } catch (Exception ex) {
            // Failures anywhere in generating, storing or checking end up here and switch the
            // button to ERROR.
            System.out.println(ex.getMessage());

            // Report error.
            hostActivity.runOnUiThread(new ErrorTypeOnFailureRunnable(view));
        }

        return;
    }

    // ------------------
    // Listeners / Tasks
    // ------------------
    // Local listener reference used to receive callbacks from license library.
    public final LicenseLib.LicenseListener licenseListener = new LicenseLib.LicenseListener() {
        // May be called from any thread. Text is applied only on the UI thread.
        @Override
        public void onStatus(final String text, final boolean isError) {
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isError) {
                        showErrorText(LicenseView.this, text);
                    } else {
                        showStatusText(LicenseView.this, text);
                    }
                }
            });
        }
    };

    public final TouchLayout.TouchListener configListener = new TouchHandler() {
        @Override
        public void onCancel() {}

        @Override
        public void onPress() {}

        // Only a release inside the button counts. It returns to the scan configuration panel with
        // the IDLE button.
        @Override
        public void onRelease(boolean inside) {
            if (!inside) {
                return;
            }

            resetState();
        }
    };

    // A complete key code switches the button to SEND.
    public final LicenseTextPanel.LockListener lockListener = new LockListener(this);

    public final SpinnerView.ActionListener actionListener = new SpinnerView.ActionListener() {
        // The type argument is ignored; onActionClicked reads the current buttonType under the
        // lock.
        @Override
        public void onActionPerformed(SpinnerView view, SpinnerView.ButtonType type) {
            // Perform action for the current button type.
            onActionClicked(LicenseView.this);
        }
    };

    public final ScanScreen.ScreenListener mainListener = new MainListener() {
        // A double click on the scan panel switches the button to SETUP.
        @Override
        public void onDoubleClick(ScanScreen fingerPanel) {
            // Switch to setup mode.
            setButtonType(SpinnerView.ButtonType.SETUP);
        }
    };

    ////////////////////
    // Static Methods //
    ////////////////////
    /**
     * Used to show the send button once a key code is available.
     * @param view associated license view
     */
    public static void showSendState(LicenseView view) {
        // setButtonType(SEND) runs first; the spinner state is then forced to VISIBLE immediately.
        if (view.actionButton != null) {
            view.setButtonType(SpinnerView.ButtonType.SEND);
            view.actionButton.setSpinnerState(SpinnerView.SpinnerState.VISIBLE, 0);
        }
    }

    /**
     * Used to switch the button to setup mode.
     * @param view associated license view
     */
    public static void showReadyState(LicenseView view) {
        view.setButtonType(SpinnerView.ButtonType.SETUP);
    }

    /**
     * Used to update the active status text.
     * @param view associated license view
     * @param text status text
     */
    public static void showStatusText(LicenseView view, String text) {
        view.setStatusViewText(text);
    }

    /**
     * Used to update the active error text.
     * @param view associated license view
     * @param text error text
     */
    public static void showErrorText(LicenseView view, String text) {
        view.setStatusViewErrorText(text);
    }

    /**
     * Used to perform the action of the current button type.
     * @param view associated license view.
     */
    public static void onActionClicked(LicenseView view) {
        if (view.actionButton == null) {
            return;
        }

        // Held for the whole action, so a DelayedTypeTask cannot compare buttonType while it is
        // changing.
        synchronized (view.stateLock) {
            switch (view.actionButton.buttonType) {
                case SEND:
                case ERROR:
                    // Set in active state.
                    view.lockView.setLockMode(LicenseTextPanel.LockMode.LOCKED);
                    // Key entry is locked and the button shows SENDING before the request is
                    // queued.
                    view.setButtonType(SpinnerView.ButtonType.SENDING);

                    // Send request.
                    view.new LicenseRequestTask(view.lockView.getKeyCode()).execute();
                    break;
                // Each index is checked against its list size, then used as an ordinal of the
                // matching enum. The list order must match the enum order.
                case SETUP: {
                    // Access action options.
                    ScanScreen fingerPanel = view.fingerPanel;
                    AnimatedView fingerAnim = view.scanConfig;

                    // Select finger type.
                    if (fingerPanel.fingerIndex >= 0 && fingerPanel.fingerIndex < fingerPanel.fingerTypes.size()) {
                        ScanScreen.FingerType fingerType = ScanScreen.FingerType.values()[fingerPanel.fingerIndex];
                        switch (fingerType) {
                            case FourOne:
                                fingerAnim.select(AnimatedView.AnimationType.FourOne);
                                break;
                            case Index:
                                fingerAnim.select(AnimatedView.AnimationType.Index);
                                break;
                            case Thumb:
                                fingerAnim.select(AnimatedView.AnimationType.Thumb);
                                break;
                            case TwoFinger:
                                fingerAnim.select(AnimatedView.AnimationType.TwoFinger);
                                break;
                            case TenPrint:
                                fingerAnim.select(AnimatedView.AnimationType.TenPrint);
                                break;
                            case FourFinger:
                                fingerAnim.select(AnimatedView.AnimationType.FourFinger);
                                break;
                        }
                    }

                    // Select hand.
                    switch (fingerPanel.handMode - 1) {
                        case 0:
                            fingerAnim.select(AnimatedView.AnimationType.RightHand);
                            break;
                        case 1:
                            fingerAnim.select(AnimatedView.AnimationType.LeftHand);
                            break;
                        case 2:
                            fingerAnim.select(AnimatedView.AnimationType.BothHand);
                            break;
                    }

                    // Select scan side.
                    if (fingerPanel.sideIndex >= 0 && fingerPanel.sideIndex < fingerPanel.sideList.size()) {
                        ScanScreen.ScanSide scanSide = ScanScreen.ScanSide.values()[fingerPanel.sideIndex];
                        switch (scanSide) {
                            case Single:
                                fingerAnim.select(AnimatedView.AnimationType.StandardDef);
                                break;
                            case Double:
                                fingerAnim.select(AnimatedView.AnimationType.HighDef);
                                break;
                        }
                    }

                    // Select quality.
                    if (fingerPanel.qualityIndex >= 0 && fingerPanel.qualityIndex < fingerPanel.qualityList.size()) {
                        ScanScreen.ScanQuality quality = ScanScreen.ScanQuality.values()[fingerPanel.qualityIndex];
                        switch (quality) {
                            case Low:
                                fingerAnim.select(AnimatedView.AnimationType.QualityLow);
                                break;
                            case Normal:
                                fingerAnim.select(AnimatedView.AnimationType.QualityNormal);
                                break;
                            case High:
                                fingerAnim.select(AnimatedView.AnimationType.QualityHigh);
                                break;
                        }
                    }

                    // Save configuration.
                    view.scanConfig.start();

                    // Change state.
                    view.setButtonType(SpinnerView.ButtonType.READY);
                    view.notifyLaunch();
                    view.setButtonType(SpinnerView.ButtonType.LAUNCH);
                    break;
                }
                case READY:
                    // The configuration saved earlier is reused; no new selections are made.
                    view.notifyLaunch();
                    view.setButtonType(SpinnerView.ButtonType.LAUNCH);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used to set the button type from outside the view.
     * @param view associated license view
     * @param type target button type
     */
    /**
     * Progress of a licence request, as LicenseLib reports it.
     */
    public interface ProgressHandler extends LicenseLib.ProgressListener {
        void onProgress(String text, boolean isError);
    }

    /**
     * The config button's listener; TouchLayout resets the view through outer.
     */
    public class TouchHandler implements TouchLayout.TouchListener {
        public final LicenseView outer = LicenseView.this;

        @Override public void onCancel() {}
        @Override public void onPress() {}
        @Override public void onRelease(boolean inside) {}
    }

    /**
     * Flow steps as 1-based int constants, in the order of LicenseViewSwitchMaps.
     */
    public static final class Variant {
        public static final int FIRST = 1, SECOND = 2, THIRD = 3, FOURTH = 4;
        private static final int[] VALUES = {FIRST, SECOND, THIRD, FOURTH};

        public static int[] values() {
            return VALUES.clone();
        }
    }

    /**
     * The set-up panel's listener; the hand diagrams reach the view through licenseView.
     */
    public abstract class MainListener implements ScanScreen.ScreenListener {
        public final LicenseView licenseView = LicenseView.this;
    }

    /**
     * Refreshes the status of its view when run through LicenseRefreshRunnable.
     */
    public final class RefreshHandler {
        public final LicenseView view = LicenseView.this;
    }

    public static void refresh(LicenseView view) {
        view.refreshStatus();
    }

    /**
     * Shows the button of a flow step.
     */
    public static void setState(LicenseView view, LicenseFlow.State state) {
        SpinnerView.ButtonType type;
        switch (LicenseViewSwitchMaps.$SwitchMap$com$telvenor$aaprintscannerlic$LicenseFlow$State[state.ordinal()]) {
            case 1: type = SpinnerView.ButtonType.SEND; break;
            case 2: type = SpinnerView.ButtonType.SENDING; break;
            case 3: type = SpinnerView.ButtonType.SETUP; break;
            case 4: type = SpinnerView.ButtonType.LAUNCH; break;
            case 5: type = SpinnerView.ButtonType.READY; break;
            case 6: type = SpinnerView.ButtonType.ERROR; break;
            default: type = SpinnerView.ButtonType.IDLE; break;
        }
        view.setButtonType(type);
    }

    /**
     * Takes the licence screen off its parent.
     */
    public final void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static void applyButtonType(LicenseView view, SpinnerView.ButtonType type) {
        // Static entry point used by the runnables to reach the private setButtonType. Call it on
        // the UI thread.
        view.setButtonType(type);
    }
}
