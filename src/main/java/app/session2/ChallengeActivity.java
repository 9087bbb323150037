/*
 * Renders a challenge screen from the state in SdkAdapter.instance.core, wires its buttons to a
 * background submission, and closes itself on cancel, timeout or completion. showChallenge
 * inflates the layout and then calls populateInfo, setupChallengeFields, setupButtons and
 * setupWhyInfo in turn; these add input fields, choices, checkboxes and collapsible sections whose
 * texts come from the session engine and whose styles come from the RfidReadCallback
 * customizations. Button clicks lead to submitChallenge, openAppUrl or cancelChallenge, and
 * submission and cancel both clear the active flag and show a LoadingDialog kept in the dialog
 * field. submitChallenge writes the user's choices into the session on a worker thread, runs
 * processResponse, and then starts the next screen, hands the result to the error reporter's
 * callback, or reports an error. DismissHandler later closes that dialog, and a Timer keeps
 * calling onTimeout so that an expired session is cancelled only once.
 */
package app.session2;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.alrovan.ipworks3ds.sdk.R;
import com.alrovan.ipworks3ds.sdk.core.ClientMultiSelectChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientOutOfBandChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.ClientSingleSelectorChallengeListener;
import com.alrovan.ipworks3ds.sdk.core.SDKToolbarLayout;

import androidx.appcompat.app.AppCompatActivity;
import app.compat.BrowsingUsageCallback;
import error.ChallengeDataException;
import app.strings.NativeCore;
import natives.WindowFlags;
import app.parcel2.MappedParcel;
import app.parcel2.RfidReadCallback;
import app.parcel2.RfidReadCallback.ActionKind;
import app.parcel2.RfidReadCallback.AttributeId;
import app.parcel2.SizedParcel;
import auth.ChallengeCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements ComponentCallbacks2 so that onTrimMemory can drop the shared bitmap cache when the
 * system asks the app to release memory.
 */
public class ChallengeActivity extends AppCompatActivity implements ComponentCallbacks2 {
    /**
     * Tag set on the checkbox that addCheckboxes builds from the session id; it is decoded once,
     * when the class loads.
     */
    public static final String whitelistTag = StringDecoder.xorDecode("", 0, 9, 31);
    /**
     * Tag set on the device-binding checkbox built in addCheckboxes.
     */
    public static final String deviceBindingTag = StringDecoder.xorDecode("", 9, 13, 1);
    /**
     * A single WRAP_CONTENT by WRAP_CONTENT params object, reused for the radio group, every radio
     * button and every checkbox built for selection challenges.
     */
    public static final LinearLayout.LayoutParams wrapParams = new LinearLayout.LayoutParams(-2, -2);
    /**
     * Static cache shared by every instance and handed to each ImageLoadTask; onTrimMemory empties
     * it, so images may be loaded again after memory pressure.
     */
    public static final Map<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Read once when the class loads; setReplacedText, setStyledText, createLabelView, addCheckbox
     * and the button setup code put this value in place of a placeholder token found in server
     * texts.
     */
    public static final String systemProperty = System.getProperty(StringDecoder.xorDecode("", 458, 14, 22));

    /**
     * Closes the activity's loading dialog when it gets any message. The handler is created while
     * the activity is being constructed, so it runs on that thread's looper. It holds the activity
     * only through a WeakReference, so a message still queued does not keep a finished activity
     * alive.
     */
    public static class DismissHandler extends Handler {
        public WeakReference<ChallengeActivity> activityRef;

        public DismissHandler(ChallengeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Either reference can be empty: the activity may already have been collected, or no
            // dialog may have been shown yet.
            if (this.activityRef != null) {
                ChallengeActivity activity = this.activityRef.get();
                if (activity != null && activity.dialog != null) {
                    if (activity.dialog.isShowing()) {
                        // Exceptions from dismiss are swallowed, so a dialog whose window is
                        // already gone cannot crash the handler.
                        try {
                            activity.dialog.dismiss();
                        } catch (Exception unused) {
                        }
                    }
                    // The field is cleared even if the dialog was not showing, so onTimeout treats
                    // the screen as idle afterwards.
                    activity.dialog = null;
                }
            }
        }
    }

    /**
     * The dialog now on screen; showProgressDialog sets it, DismissHandler clears it, and
     * onTimeout does nothing while it is showing.
     */
    public LoadingDialog dialog;
    /**
     * Stays true until the user submits, cancels or presses back; onPause shows the
     * moved-to-background toast only while it is true.
     */
    public boolean active = true;
    /**
     * Created at most once by scheduleTimeout; onDestroy and onTimeout cancel it.
     */
    public Timer timeoutTimer = null;
    /**
     * Field initialisers run during construction, so the handler binds to the looper of the thread
     * that creates the activity.
     */
    public final Handler dismissHandler = new DismissHandler(this);
    /**
     * Makes sure onTimeout cancels the challenge only once, even though the timer keeps firing
     * every second.
     */
    public boolean timeoutShown = false;

    /**
     * Back works like cancelChallenge, but this activity is passed as the target: active is
     * cleared first so the following onPause shows no toast, then the dialog is shown and a
     * DismissThread runs the cancel.
     */
    @Override
    public void onBackPressed() {
        this.active = false;
        showProgressDialog(this);
        new DismissThread(this, this).start();
    }

    /**
     * Finishes at once if the SDK adapter is not ready, so no layout is built for a session that
     * no longer exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishIfExpired();
    }

    /**
     * The timer is cancelled so that no TimerTask calls onTimeout after the activity is gone. The
     * static cancel-button reference is cleared so it no longer holds this screen's view.
     */
    @Override
    public void onDestroy() {
        Timer timer = this.timeoutTimer;
        if (timer != null) {
            timer.cancel();
            this.timeoutTimer = null;
        }
        SDKToolbarLayout.currentCancelButton = null;
        super.onDestroy();
    }

    /**
     * The toast is skipped during rotation and other configuration changes, and after the user has
     * already submitted or cancelled (active is false). An empty string resource turns the toast
     * off.
     */
    @Override
    public void onPause() {
        if (this.active && !isChangingConfigurations()) {
            Context appContext = SdkAdapter.instance.appContext;
            if (appContext != null) {
                String appMsg = appContext.getResources().getString(R.string.app_moved_to_background);
                if (appMsg.length() > 0) {
                    Toast.makeText(this, appMsg, Toast.LENGTH_LONG).show();
                }
            }
        }
        super.onPause();
    }

    /**
     * Checks the timeout again on return, because the session may have expired while the screen
     * was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!finishIfExpired()) {
            SdkAdapter.instance.checkReady();
            onTimeout(this, SdkAdapter.instance.core);
        }
    }

    /**
     * Every trim level clears the whole cache, whatever the value of the argument.
     */
    @Override
    public void onTrimMemory(int i) {
        bitmapCache.clear();
        super.onTrimMemory(i);
    }

    /**
     * Returns true and finishes the activity when SdkAdapter.instance is not ready, setting
     * SdkAdapter.initialized on the way. Returns false and does nothing otherwise; onResume relies
     * on that result to skip the timeout check.
     */
    public boolean finishIfExpired() {
        if (!SdkAdapter.instance.ready) {
            int i = 22;
            StringDecoder.xorDecode("", i, 10, 126);
            i = 32;
            StringDecoder.xorDecode("", i, 35, 18);
            SdkAdapter.initialized = true;
            finish();
            return true;
        }
        return false;
    }

    /**
     * Only the first call creates a timer; later calls, for example after showChallenge runs
     * again, leave the running one in place.
     */
    public void scheduleTimeout(final AppCompatActivity activity, final SessionManager session) {
        if (this.timeoutTimer == null) {
            int timeout = session.getTimeout();
            // A session that is already out of time (zero or less) is handled at once instead of
            // through the timer.
            if (timeout <= 0) {
                onTimeout(activity, session);
                return;
            }
            this.timeoutTimer = new Timer();
            // The task first runs after timeout seconds and then every 1000 ms. For a timeout of
            // 30 the first run comes at 30 000 ms. onTimeout only acts once getTimeout reports
            // zero or less, so the later runs keep checking until it does.
            this.timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ChallengeActivity.this.onTimeout(activity, session);
                }
            }, ((long) timeout) * 1000, 1000);
        }
    }

    /**
     * Opens the session engine's returnUrl, or a fixed default when there is no session, in a new
     * task. If starting the intent throws, the session flags are set to 1 and the default string
     * is submitted as the answer with mode 3.
     */
    public void openAppUrl(AppCompatActivity activity, SessionManager session) {
        String rString = NativeCore.resolve(572661470);
        try {
            Uri uri;
            // With no session object the default URL string is parsed instead of the engine's
            // returnUrl.
            if (session.session == null) {
                uri = Uri.parse(rString);
            } else {
                uri = Uri.parse(session.session.engine.returnUrl.value.toString());
            }
            Intent browserIntent = new Intent(NativeCore.resolve(2145533192), uri);
            browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browserIntent.setAction(StringDecoder.xorDecode("", 317, 26, 100));
            activity.startActivity(browserIntent);
        } catch (Exception e) {
            session.setFlags(1);
            submitChallenge(rString, null, activity, 3);
        }
    }

    /**
     * Builds the native screen only when the adapter is ready and the challenge type is not HTML.
     * The order of steps matters: the content view must be set before any findViewById, the field
     * and checkbox steps run before setupButtons, and the timeout is scheduled last. Any exception
     * is reported as a runtime error and is not thrown.
     */
    public void showChallenge(AppCompatActivity activity, Context appContext, OnClickListener clickListener) {
        if (SdkAdapter.instance.ready) {
            try {
                SdkAdapter.instance.checkReady();
                Integer respBg;
                SessionManager session = SdkAdapter.instance.core;
                IssueType type = session.getType();
                // HTML challenges get none of this native layout.
                if (type != IssueType.HTML) {
                    // A default customization object is created once and kept on the adapter, so
                    // later screens reuse it.
                    if (SdkAdapter.instance.listener == null) {
                        SdkAdapter.instance.listener = new RfidReadCallback();
                    }

                    RfidReadCallback rfidCfg = SdkAdapter.instance.listener;
                    MappedParcel mappedCfg = rfidCfg.build();

                    // FLAG_SECURE keeps the challenge content out of screenshots and the
                    // recent-apps preview.
                    WindowFlags.applyFlags(activity.getWindow(), WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                    activity.setContentView(R.layout.activity_nsoftwaresdk_listener);
                    StringDecoder.applyToolbarStyle(activity.getWindow(), activity.getIntent());
                    // The toolbar's cancel button is wired here, which is why onDestroy clears
                    // SDKToolbarLayout.currentCancelButton.
                    SDKToolbarLayout.getCancelButton().setOnClickListener(new ButtonClickListener(this, activity));

                    // The background colour is applied only when a hex value is set and parses;
                    // parseColorOrNull returning null leaves the layout's own colour.
                    if (!(rfidCfg.groupBgColorHex == null || (respBg = StringDecoder.parseColorOrNull(rfidCfg.groupBgColorHex)) == null)) {
                        activity.findViewById(R.id.checkoutView).setBackgroundColor(respBg.intValue());
                    }
                    LinearLayout challengeLayout = (LinearLayout) activity.findViewById(R.id.challengeLayout);

                    String serverUrl = session.getTitle();
                    ImageView psImage = (ImageView) activity.findViewById(R.id.psImage);
                    // An empty title or subtitle skips loading the image, and the ImageView keeps
                    // whatever the layout gives it.
                    if (serverUrl.length() > 0) {
                        new ImageLoadTask(psImage, bitmapCache).execute(new String[]{serverUrl});
                    }

                    String acsUrl = session.getSubtitle();
                    ImageView issuerImage = (ImageView) activity.findViewById(R.id.issuerImage);
                    if (acsUrl.length() > 0) {
                        new ImageLoadTask(issuerImage, bitmapCache).execute(new String[]{acsUrl});
                    }

                    // Texts, input fields and selection controls are added first, because
                    // setupChallengeFields later uses the position of the submit button row to
                    // place checkboxes.
                    populateInfo(activity, appContext, challengeLayout, session, rfidCfg);
                    setupChallengeFields(activity, mappedCfg, session);
                    setupButtons(activity, challengeLayout, session, clickListener, rfidCfg, type);
                    setupWhyInfo(activity, appContext, session, rfidCfg);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                    // The timer is started only after the screen is fully built.
                    scheduleTimeout(activity, session);
                }
            } catch (Exception e) {
                // Every failure above, including ChallengeDataException from populateInfo, ends up
                // here as a runtime error with a fixed code string.
                SdkAdapter.instance.getErrorReporter().runtimeError(new ExceptionErrorInfo(StringDecoder.xorDecode("", 67, 4, 121), StringDecoder.describeException(e)));
            }

        }
    }

    /**
     * Compares the default display's width and height in pixels; a square display counts as
     * portrait.
     */
    public boolean isLandscape() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x > size.y;
    }

    /**
     * Keeps the new dialog in the dialog field, so DismissHandler can close it and onTimeout can
     * tell that work is in progress. With extendedTimeout set, the dialog's timeoutMillis becomes
     * 1000.
     */
    public final void showProgressDialog(AppCompatActivity activity) {
        LoadingDialog cc = new LoadingDialog(activity);
        if (SdkAdapter.instance.options.extendedTimeout) {
            cc.timeoutMillis = 1000;
        }
        this.dialog = cc;
        this.dialog.show();
    }

    /**
     * Fills the header, info text and info label, then adds the input area that fits the challenge
     * type. TEXT adds one field, or up to two labelled fields when status is 2. SINGLE_SELECT adds
     * radio buttons, MULTI_SELECT adds checkboxes, and OOB may replace the info text. Throws
     * ChallengeDataException when a selection challenge has no choices.
     */
    public final void populateInfo(AppCompatActivity activity, Context appContext, LinearLayout challengeLayout, SessionManager session, RfidReadCallback rfidCfg) {
        MappedParcel mappedParcel = rfidCfg.build();
        HashMap parcels = rfidCfg.customizations;
        HashMap labels = mappedParcel.textsByAttribute;
        IssueType type = session.getType();
        int status = session.getStatus();
        // Status 2 changes several things below: the info label is dropped for TEXT, two-field
        // input is built, and the info text is passed to setStyledText with bold marking on.
        boolean resendChallenge = status == 2;
        TextView infoHeader = (TextView) challengeLayout.findViewById(R.id.infoHeader);
        String defaultText = NativeCore.resolve(508851279);
        // Without a session object the header shows a fixed default string.
        setReplacedText(infoHeader, session.session == null ? defaultText : session.session.engine.headerText.value.toString());
        HashMap titleMap = mappedParcel.labelsByAttribute;
        // A per-attribute value wins; the parcel-wide title and subtitle are the fallbacks when no
        // INFO_HEADER entry exists.
        String infoHeaderText = titleMap == null ? null : (String) titleMap.get(AttributeId.INFO_HEADER);
        if (infoHeaderText == null) {
            infoHeaderText = mappedParcel.title;
        }
        // The text colour has no fallback, so it stays null when the map or the entry is missing.
        String txtColor = labels != null ? (String) labels.get(AttributeId.INFO_HEADER) : null;
        HashMap colorMap = mappedParcel.extrasByAttribute;
        String bgColor = colorMap == null ? null : (String) colorMap.get(AttributeId.INFO_HEADER);
        if (bgColor == null) {
            bgColor = mappedParcel.subtitle;
        }
        int format = StringDecoder.resolveIntForType(mappedParcel, AttributeId.INFO_HEADER);
        int align = mappedParcel.rankB;
        HashMap styleArr = mappedParcel.arraysByAttribute;
        StringDecoder.applyTextStyle(infoHeader, infoHeaderText, txtColor, bgColor, format, align, styleArr == null ? null : (int[]) styleArr.get(AttributeId.INFO_HEADER));
        LinearLayout infoTextLayout = (LinearLayout) activity.findViewById(R.id.infoTextLayout);
        TextView infoTextView = (TextView) infoTextLayout.findViewById(R.id.infoText);
        setStyledText(infoTextView, session.session == null ? defaultText : session.session.engine.infoText.value.toString(), resendChallenge);
        StringDecoder.applyTextStyleForType(mappedParcel, infoTextView, AttributeId.INFO_TEXT);
        // The warning icon is removed unless the session engine asks for it.
        if (session.session == null || !session.session.engine.warningVisible) {
            infoTextLayout.removeView((ImageView) activity.findViewById(R.id.warningImage));
        }
        TextView infoLabel = (TextView) challengeLayout.findViewById(R.id.infoLabel);
        String infoLabelText;
        // The label is hidden for a status-2 TEXT challenge and for any empty label text;
        // otherwise it comes from the session, or the default when there is none.
        if (!resendChallenge || type != IssueType.TEXT) {
            infoLabelText = defaultText;
            if (session.session != null) {
                infoLabelText = session.session.engine.infoLabel.value.toString();
            }
        } else {
            infoLabelText = null;
        }
        if (infoLabelText == null || infoLabelText.length() == 0) {
            challengeLayout.removeView(infoLabel);
        } else {
            infoLabel.setText(infoLabelText.replace(NativeCore.resolve(1566185839), systemProperty));
            StringDecoder.applyTextStyleForType(mappedParcel, infoLabel, AttributeId.INFO_LABEL);
        }
        LinearLayout submitChallengeData = (LinearLayout) activity.findViewById(R.id.challengeDataLayout);
        // A plain TEXT challenge gets one full-width field styled by the shared SizedParcel entry,
        // which is created and stored in customizations the first time it is needed.
        if (type == IssueType.TEXT && status != 2) {
            EditText nsoftwaresdk_submit_textEdit = createEditText(appContext);
            SizedParcel editTextPs = (SizedParcel) parcels.get(SizedParcel.class);
            if (editTextPs == null) {
                editTextPs = new SizedParcel();
                parcels.put(SizedParcel.class, editTextPs);
            }
            StringDecoder.applyEditTextStyle(editTextPs, nsoftwaresdk_submit_textEdit);
            submitChallengeData.addView(nsoftwaresdk_submit_textEdit);
        } else if (type == IssueType.TEXT && status == 2) {
            FieldSpec leftSpec;
            FieldSpec rightSpec;
            // Two optional fields, each built from its own engine headers; either spec is null
            // when there is no session or no headers.
            MappedParcel mappedParcel2 = rfidCfg.build();
            if (session.session == null) {
                leftSpec = null;
            } else if (session.session.engine.firstHeaders == null) {
                leftSpec = null;
            } else {
                leftSpec = new FieldSpec(session.session.engine.firstHeaders);
            }
            if (session.session == null) {
                rightSpec = null;
            } else if (session.session.engine.secondHeaders == null) {
                rightSpec = null;
            } else {
                rightSpec = new FieldSpec(session.session.engine.secondHeaders);
            }
            LinearLayout currentLayout = submitChallengeData;
            // Side-by-side columns are used only in landscape and only when a second field exists;
            // otherwise both fields stack in the same container.
            boolean splitView = isLandscape() && rightSpec != null;
            if (splitView) {
                // Two columns side by side in landscape
                currentLayout = new LinearLayout(appContext);
                currentLayout.setOrientation(LinearLayout.HORIZONTAL);
                // Width 0 with weight 1.0 makes the two columns share the row equally, with 16 px
                // margins on each side.
                LinearLayout.LayoutParams halfWidthParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                halfWidthParams.setMargins(16, 0, 16, 0);
                LinearLayout leftColumn = new LinearLayout(appContext);
                leftColumn.setOrientation(LinearLayout.VERTICAL);
                leftColumn.setLayoutParams(halfWidthParams);
                LinearLayout rightColumn = new LinearLayout(appContext);
                rightColumn.setOrientation(LinearLayout.VERTICAL);
                rightColumn.setLayoutParams(halfWidthParams);
                currentLayout.addView(leftColumn);
                currentLayout.addView(rightColumn);
                submitChallengeData.addView(currentLayout);
                currentLayout = leftColumn;
                // From here on, the first field goes to the left column and the second to the
                // right, because submitChallengeData now points at the right column.
                submitChallengeData = rightColumn;
            }
            if (leftSpec != null) {
                TextView firstLabel = createLabelView(appContext, leftSpec.headers.label.value.toString(), false);
                StringDecoder.applyTextStyleForType(mappedParcel2, firstLabel, AttributeId.DATA_ENTRY_LABEL);
                currentLayout.addView(firstLabel);
                SizedParcel firstField = (SizedParcel) parcels.get(SizedParcel.class);
                if (firstField == null) {
                    firstField = new SizedParcel();
                    parcels.put(SizedParcel.class, firstField);
                }
                addTextInput(appContext, currentLayout, firstField, leftSpec);
            }

            if (rightSpec != null) {
                boolean dontUseMaxLength = false;
                // When stacked, a first field with no max length has no character counter below
                // it, so the second label gets an extra 20 px top margin to keep them apart.
                if (!splitView && leftSpec != null && leftSpec.headers.maxLength <= 0) {
                    dontUseMaxLength = true;
                }
                TextView secondLabel = createLabelView(appContext, rightSpec.headers.label.value.toString(), dontUseMaxLength);
                StringDecoder.applyTextStyleForType(mappedParcel2, secondLabel, AttributeId.DATA_ENTRY_LABEL_2);
                submitChallengeData.addView(secondLabel);
                // Both fields look up the same SizedParcel entry, so they share one style object.
                SizedParcel overlay = (SizedParcel) parcels.get(SizedParcel.class);
                if (overlay == null) {
                    overlay = new SizedParcel();
                    parcels.put(SizedParcel.class, overlay);
                }
                addTextInput(appContext, submitChallengeData, overlay, rightSpec);
            }
        } else if (type == IssueType.SINGLE_SELECT) {
            // The activity must be a ClientSingleSelectorChallengeListener here; the cast fails
            // for any other activity, and the exception reaches the handler in showChallenge.
            ClientSingleSelectorChallengeListener listener = (ClientSingleSelectorChallengeListener) activity;
            listener.choices = new ChoiceAdapter(session.session == null ? null : new ClonableElementList(session.session.engine.choiceList, true));
            // No session or no choice list leaves items null, which makes the screen fail with
            // ChallengeDataException.
            if (listener.choices.items == null) {
                throw new ChallengeDataException(StringDecoder.xorDecode("", 71, 55, 65));
            }
            RadioGroup radiogroup = new RadioGroup(appContext);
            radiogroup.setLayoutParams(wrapParams);
            String color = labels != null ? (String) labels.get(AttributeId.SELECTION_LIST) : null;
            Integer colorInt = StringDecoder.parseColorOrNull(color);
            if (colorInt != null) {
                submitChallengeData.setBackgroundColor(colorInt.intValue());
            }
            for (int i = 0; i < listener.choices.items.length; i++) {
                String text = listener.choices.items[i];
                RadioButton rbButton = new RadioButton(appContext);
                rbButton.setLayoutParams(wrapParams);
                setReplacedText(rbButton, text);
                // Ids start at 5000, so the choice at index 2 gets id 5002.
                rbButton.setId(i + 5000);
                StringDecoder.applyTextStyleForType(mappedParcel, rbButton, AttributeId.SELECTION_LIST);
                radiogroup.addView(rbButton);
            }
            submitChallengeData.addView(radiogroup);
        } else if (type == IssueType.MULTI_SELECT) {
            // The activity must be a ClientMultiSelectChallengeListener here; the choices are
            // stored on it in the same way as for a single selection.
            ClientMultiSelectChallengeListener listener = (ClientMultiSelectChallengeListener) activity;
            listener.choices = new ChoiceAdapter(session.session == null ? null : new ClonableElementList(session.session.engine.choiceList, true));
            if (listener.choices.items == null) {
                throw new ChallengeDataException(StringDecoder.xorDecode("", 126, 55, 91));
            }
            // One checkbox per choice, in list order; unlike the radio path, the background colour
            // is set after the boxes are added.
            CheckBox[] checkboxes = new CheckBox[listener.choices.items.length];
            for (int i2 = 0; i2 < checkboxes.length; i2++) {
                checkboxes[i2] = new CheckBox(appContext);
                checkboxes[i2].setLayoutParams(wrapParams);
                setReplacedText(checkboxes[i2], listener.choices.items[i2]);
                StringDecoder.applyTextStyleForType(mappedParcel, checkboxes[i2], AttributeId.SELECTION_LIST);
                submitChallengeData.addView(checkboxes[i2]);
            }
            String color = labels != null ? (String) labels.get(AttributeId.SELECTION_LIST) : null;
            Integer respBg = StringDecoder.parseColorOrNull(color);
            if (respBg != null) {
                submitChallengeData.setBackgroundColor(respBg.intValue());
            }
        } else if (type == IssueType.OOB) {
            ClientOutOfBandChallengeListener listener = (ClientOutOfBandChallengeListener) activity;
            // After returning from another app with status 0, a non-empty environment string
            // replaces the info text.
            if (status == 0 && listener.returnedFromApp && session.getEnvironment().length() > 0) {
                setReplacedText(infoTextView, session.getEnvironment());
                // The warning image may already have been removed above, so it is removed only if
                // it is still there.
                if (infoTextLayout.findViewById(R.id.warningImage) != null) {
                    infoTextLayout.removeView((ImageView) activity.findViewById(R.id.warningImage));
                }
            }
        }
    }

    /**
     * Sets up the primary button (continue for OOB, submit for every other type), the resend or
     * open-app button, and the additional button. A button with no usable text is removed from the
     * layout. Clicks lead to submitChallenge with mode 1 for resend and mode 2 for additional, or
     * to openAppUrl.
     */
    public final void setupButtons(AppCompatActivity activity, LinearLayout challengeLayout, SessionManager session, OnClickListener clickListener, RfidReadCallback rfidCfg, IssueType type) {
        String continueOrSubmitText;
        ActionKind actionKind;
        boolean hide = true;
        Button submitButton = (Button) challengeLayout.findViewById(R.id.submit);
        String defaultText = NativeCore.resolve(1327270910);
        boolean continueVisible;
        LinearLayout buttonLayout;
        if (type == IssueType.OOB) {
            continueOrSubmitText = defaultText;
            if (session.session != null) {
                continueOrSubmitText = session.session.engine.continueText.value.toString();
            }
            actionKind = ActionKind.CONTINUE;
            // Despite its name, continueVisible is true when the continue text is empty, and then
            // the submit button is removed.
            continueVisible = continueOrSubmitText.length() == 0;
            buttonLayout = (LinearLayout) activity.findViewById(R.id.content_submit_buttons);
            if (!continueVisible) {
                hide = false;
            }
            if (hide) {
                buttonLayout.removeView(submitButton);
            } else {
                setReplacedText(submitButton, continueOrSubmitText);
                StringDecoder.applyButtonStyle(rfidCfg.styleOf(actionKind), submitButton);
                submitButton.setOnClickListener(clickListener);
            }
        } else {
            // For every non-OOB type, continueVisible is false, so the submit button is always
            // kept and labelled.
            continueOrSubmitText = defaultText;
            if (session.session != null) {
                continueOrSubmitText = session.session.engine.submitText.value.toString();
            }
            actionKind = ActionKind.SUBMIT;
            continueVisible = false;
            buttonLayout = (LinearLayout) activity.findViewById(R.id.content_submit_buttons);
            if (!continueVisible) {
                hide = false;
            }
            if (hide) {
                buttonLayout.removeView(submitButton);
            } else {
                setReplacedText(submitButton, continueOrSubmitText);
                StringDecoder.applyButtonStyle(rfidCfg.styleOf(actionKind), submitButton);
                submitButton.setOnClickListener(clickListener);
            }
        }
        Button resendButton = (Button) challengeLayout.findViewById(R.id.resend);
        // Only a secondary OOB session turns the second button into an open-app button; every
        // other case treats it as resend.
        if (!session.isSecondary() || type != IssueType.OOB) {
            String resendText = defaultText;
            if (session.session != null) {
                resendText = session.session.engine.resendLabel.value.toString();
            }
            // A resend button appears only for TEXT challenges with a non-empty label; its click
            // submits with no answer and mode 1.
            if (type != IssueType.TEXT || resendText.length() <= 0) {
                ((LinearLayout) activity.findViewById(R.id.content_submit_buttons)).removeView(resendButton);
            } else {
                resendButton.setText(resendText.replace(NativeCore.resolve(972123564), systemProperty));
                final AppCompatActivity configButton = activity;
                resendButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChallengeActivity.this.submitChallenge(null, null, configButton, 1);
                    }
                });
                StringDecoder.applyButtonStyle(rfidCfg.styleOf(ActionKind.RESEND), resendButton);
            }
        } else {
            String buttonText;
            // Continue text is non-empty exactly when the submit button was kept above, so
            // reordering never re-adds a button that was removed. Afterwards the open-app button
            // comes first and continue second.
            if (continueOrSubmitText.length() > 0) {
                // Put the open-app button before the continue button
                LinearLayout buttonParentView = (LinearLayout) resendButton.getParent();
                buttonParentView.removeView(submitButton);
                buttonParentView.removeView(resendButton);
                buttonParentView.addView(resendButton, 0);
                buttonParentView.addView(submitButton, 1);
            }
            String resendButtonText = defaultText;
            if (session.session != null) {
                resendButtonText = session.session.engine.openAppText.value.toString();
            }
            // By its content, urlToOpen holds the button label (openAppText) and buttonText holds
            // the return URL; both must be non-empty for the button to stay.
            final String urlToOpen = resendButtonText;
            if (session.session == null) {
                buttonText = resendButtonText;
            } else {
                buttonText = session.session.engine.returnUrl.value.toString();
            }
            if (urlToOpen.length() <= 0 || buttonText.length() <= 0) {
                ((LinearLayout) activity.findViewById(R.id.content_submit_buttons)).removeView(resendButton);
            } else {
                resendButton.setText(urlToOpen.replace(NativeCore.resolve(972123564), systemProperty));
                final AppCompatActivity configButton2 = activity;
                final SessionManager sessionManager = session;
                resendButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChallengeActivity.this.openAppUrl(configButton2, sessionManager);
                    }
                });
                StringDecoder.applyButtonStyle(rfidCfg.styleOf(ActionKind.OOB_OPEN_APP), resendButton);
            }
        }
        Button additionalButton = (Button) challengeLayout.findViewById(R.id.additional);
        // The additional button is kept only for a secondary session with a non-empty platform
        // string, which is also used as its label.
        if (!session.isSecondary() || session.getPlatform().length() <= 0) {
            ((LinearLayout) activity.findViewById(R.id.content_submit_buttons)).removeView(additionalButton);
        } else if (session.getPlatform().length() > 0) {
            setReplacedText(additionalButton, session.getPlatform());
            final AppCompatActivity configButton3 = activity;
            additionalButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 2 is the only mode that makes submitChallenge set the engine's
                    // resendMode to true.
                    ChallengeActivity.this.submitChallenge(null, null, configButton3, 2);
                }
            });
            StringDecoder.applyButtonStyle(rfidCfg.styleOf(ActionKind.ADDITIONAL), additionalButton);
        }
    }

    /**
     * Builds two collapsible sections, each a label that toggles its text between GONE and
     * VISIBLE. A section is removed when its title (from getApiKey or getServerUrl) is empty. The
     * indicator icon switches between collapse and expand drawables, and indicatorPosition puts it
     * on the left (1), on the right (0), or nowhere.
     */
    public final void setupWhyInfo(AppCompatActivity activity, Context appContext, SessionManager session, RfidReadCallback rfidCfg) {
        MappedParcel mappedParcel = rfidCfg.build();
        LinearLayout whyInfoLayout = (LinearLayout) activity.findViewById(R.id.whyInfoLayout);
        final TextView whyInfoLabel = (TextView) whyInfoLayout.findViewById(R.id.whyInfoLabel);
        final TextView whyInfoText = (TextView) whyInfoLayout.findViewById(R.id.whyInfoText);
        final int indicatorPosition = rfidCfg.indicatorPosition;
        final Drawable drawableCollapse = appContext.getResources().getDrawable(R.drawable.ipworks3ds_collapse_section_indicator);
        final Drawable drawableExpand = appContext.getResources().getDrawable(R.drawable.ipworks3ds_expand_section_indicator);
        // 30 by 30 is the fallback size for drawables that are not bitmaps, whose pixel size
        // cannot be read here.
        int width = 30;
        int height = 30;
        int width2 = 30;
        int height2 = 30;
        boolean resendChallenge = session.getStatus() == 2;
        if (drawableCollapse instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawableCollapse).getBitmap();
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        if (drawableExpand instanceof BitmapDrawable) {
            Bitmap bitmap2 = ((BitmapDrawable) drawableExpand).getBitmap();
            width2 = bitmap2.getWidth();
            height2 = bitmap2.getHeight();
        }
        // Explicit bounds are needed because setCompoundDrawables, unlike its intrinsic-bounds
        // variant, draws using the drawable's current bounds.
        drawableCollapse.setBounds(0, 0, width, height);
        drawableExpand.setBounds(0, 0, width2, height2);

        String defaultText = NativeCore.resolve(59638012);
        // Both sections start collapsed: the label shows the collapse icon and the text is set to
        // GONE.
        if (session.getApiKey().length() > 0) {
            setIndicatorDrawable(whyInfoLabel, drawableCollapse, indicatorPosition);
            setReplacedText(whyInfoLabel, session.getApiKey());
            whyInfoLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only VISIBLE and GONE are toggled; a text set to INVISIBLE elsewhere would
                    // ignore clicks.
                    if (whyInfoText.getVisibility() == View.VISIBLE) {
                        ChallengeActivity.this.setIndicatorDrawable(whyInfoLabel, drawableCollapse, indicatorPosition);
                        whyInfoText.setVisibility(View.GONE);
                    } else if (whyInfoText.getVisibility() == View.GONE) {
                        ChallengeActivity.this.setIndicatorDrawable(whyInfoLabel, drawableExpand, indicatorPosition);
                        whyInfoText.setVisibility(View.VISIBLE);
                    }
                }
            });
            String whyInfoTextS = defaultText;
            if (session.session != null) {
                whyInfoTextS = session.session.engine.whyInfoText.value.toString();
            }
            setStyledText(whyInfoText, whyInfoTextS, resendChallenge);
            // The text is filled before it is hidden, so the first click only needs to change
            // visibility.
            whyInfoText.setVisibility(View.GONE);
        } else {
            whyInfoLayout.removeView(whyInfoLabel);
            whyInfoLayout.removeView(whyInfoText);
        }
        final TextView expandableInfoLabel = (TextView) whyInfoLayout.findViewById(R.id.expandableInfoLabel);
        final TextView expandableInfoText = (TextView) whyInfoLayout.findViewById(R.id.expandableInfoText);
        if (session.getServerUrl().length() > 0) {
            setIndicatorDrawable(expandableInfoLabel, drawableCollapse, indicatorPosition);
            setReplacedText(expandableInfoLabel, session.getServerUrl());
            expandableInfoLabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expandableInfoText.getVisibility() == View.VISIBLE) {
                        ChallengeActivity.this.setIndicatorDrawable(expandableInfoLabel, drawableCollapse, indicatorPosition);
                        expandableInfoText.setVisibility(View.GONE);
                    } else if (expandableInfoText.getVisibility() == View.GONE) {
                        ChallengeActivity.this.setIndicatorDrawable(expandableInfoLabel, drawableExpand, indicatorPosition);
                        expandableInfoText.setVisibility(View.VISIBLE);
                    }
                }
            });
            String expandableInfoTextS = defaultText;
            if (session.session != null) {
                expandableInfoTextS = session.session.engine.expandableInfoText.value.toString();
            }
            setStyledText(expandableInfoText, expandableInfoTextS, resendChallenge);
            expandableInfoText.setVisibility(View.GONE);
            // Vertical centring and the 20 px icon padding are set only when the second section
            // exists, and then they apply to both labels.
            whyInfoLabel.setGravity(Gravity.CENTER_VERTICAL);
            expandableInfoLabel.setGravity(Gravity.CENTER_VERTICAL);
            whyInfoLabel.setCompoundDrawablePadding(20);
            expandableInfoLabel.setCompoundDrawablePadding(20);
        } else {
            whyInfoLayout.removeView(expandableInfoLabel);
            whyInfoLayout.removeView(expandableInfoText);
        }
        // Styles are applied even to views already removed from the layout; the TextView objects
        // still exist.
        StringDecoder.applyTextStyleForType(mappedParcel, whyInfoLabel, AttributeId.WHY_INFO);
        StringDecoder.applyTextStyleForType(mappedParcel, whyInfoText, AttributeId.WHY_INFO_TEXT);
        StringDecoder.applyTextStyleForType(mappedParcel, expandableInfoLabel, AttributeId.EXPANDABLE_INFO);
        StringDecoder.applyTextStyleForType(mappedParcel, expandableInfoText, AttributeId.EXPANDABLE_INFO_TEXT);
    }

    /**
     * Decides where addCheckboxes puts its boxes. In layout mode 1 with status 2 they go just
     * above the submit button row. In landscape with status 2, checkbox text and an info section
     * present, they go into the trust-info column, which is given half the width. Otherwise they
     * are appended to the end of the challenge layout.
     */
    public final void setupChallengeFields(AppCompatActivity activity, MappedParcel mappedParcel, SessionManager session) {
        int layoutMode = session.session == null ? 0 : session.session.engine.layoutMode;
        int status = session.getStatus();
        boolean resendChallenge = status == 2;
        LinearLayout challengeLayout = (LinearLayout) activity.findViewById(R.id.challengeLayout);
        // indexOfChild gives the position of the button row, so inserting there pushes the buttons
        // down below the boxes.
        if (resendChallenge && layoutMode == 1) {
            // Checkboxes go right above the submit buttons
            addCheckboxes(challengeLayout, mappedParcel, challengeLayout.indexOfChild(challengeLayout.findViewById(R.id.content_submit_buttons)), session);
            return;
        }
        boolean hasCheckboxText;
        // A non-empty session id always means a checkbox; otherwise the device-binding text
        // decides.
        if (session.getSessionId().length() <= 0) {
            String deviceBindingText = session.session == null ? NativeCore.resolve(144719004) : session.session.engine.deviceBindingText.value.toString();
            if (deviceBindingText.length() > 0) {
                hasCheckboxText = true;
            } else {
                hasCheckboxText = false;
            }
        } else {
            hasCheckboxText = true;
        }
        boolean hasInfoSections = session.getApiKey().length() > 0 || session.getServerUrl().length() > 0;
        // A width of 0 with weight 1.0 lets the trust-info column share its row with the info
        // layout in landscape.
        if (resendChallenge && hasCheckboxText && hasInfoSections && isLandscape()) {
            LinearLayout layoutWithInfo = (LinearLayout) ((LinearLayout) activity.findViewById(R.id.infoLayout)).findViewById(R.id.trustInfoLayout);
            layoutWithInfo.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
            addCheckboxes(layoutWithInfo, mappedParcel, -1, session);
            return;
        }
        // An index of -1 makes addView append each box at the end.
        addCheckboxes(challengeLayout, mappedParcel, -1, session);
    }

    /**
     * The label text gets the placeholder replacement and a bold style (typeface style 1).
     * useMargin adds 20 to the default top margin.
     */
    public final TextView createLabelView(Context appContext, String text, boolean useMargin) {
        TextView txtLabel = new TextView(appContext);
        txtLabel.setText(text.replace(NativeCore.resolve(1343236468), systemProperty));
        txtLabel.setTypeface(txtLabel.getTypeface(), 1);
        LayoutParams labelParams = new LayoutParams(-2, -2);
        if (useMargin) {
            labelParams.setMargins(labelParams.leftMargin, labelParams.topMargin + 20, labelParams.rightMargin, labelParams.bottomMargin);
        }
        txtLabel.setLayoutParams(labelParams);
        return txtLabel;
    }

    /**
     * Adds one labelled input field: it picks the input type, sets autofill hints, styles the
     * field, and wraps it in a TextInputLayout with an optional counter and a length filter.
     */
    public final void addTextInput(Context appContext, LinearLayout container, SizedParcel styleCfg, FieldSpec spec) {
        EditText editText = createEditText(appContext);
        int inputType = spec.headers.inputType;
        int finalInputType = 1;
        // Android input types: numeric input is 2 (number), or 18 (number password) when masked.
        if (inputType == 1) {
            if (!spec.headers.masked) {
                finalInputType = 2;
            } else {
                finalInputType = 18;
            }
        } else if (spec.headers.masked) {
            // Masked non-numeric input becomes 129 (text password); unmasked text stays 1.
            finalInputType = 129;
        }
        editText.setInputType(finalInputType);
        // Only autofill kinds 1 and 2 set a hint, but any enabled field is marked important for
        // autofill (1 means yes).
        if (spec.headers.autofillEnabled) {
            int autofillMode = spec.headers.autofillKind;
            if (autofillMode == 1) {
                editText.setAutofillHints(new String[]{NativeCore.resolve(1877933532)});
            } else if (autofillMode == 2) {
                editText.setAutofillHints(new String[]{NativeCore.resolve(1257655933)});
            }
            editText.setImportantForAutofill(1);
        }
        StringDecoder.applyEditTextStyle(styleCfg, editText);
        TextInputLayout inputLayout = new TextInputLayout(appContext, null);
        inputLayout.setPasswordVisibilityToggleEnabled(spec.headers.showToggle);
        int maxLen = spec.headers.maxLength;
        // The counter shows only for a positive max length, for example "0/8" when maxLength is 8.
        if (maxLen > 0) {
            inputLayout.setCounterEnabled(true);
            inputLayout.setCounterMaxLength(maxLen);
        }
        InputFilter[] filters = new InputFilter[1];
        // A field with no max length is still capped at 45 characters by the filter, but shows no
        // counter.
        if (maxLen <= 0) {
            maxLen = 45;
        }
        filters[0] = new LengthFilter(maxLen);
        editText.setFilters(filters);
        inputLayout.addView(editText);
        container.addView(inputLayout);
    }

    /**
     * Builds a single-line field that fills the width, with a custom background and 20 px left
     * padding, pre-filled from a resolved string.
     */
    public final EditText createEditText(Context appContext) {
        EditText editText = new EditText(appContext);
        editText.setText(NativeCore.resolve(1457326691));
        editText.setMaxLines(1);
        editText.setSingleLine();
        editText.setPadding(20, editText.getPaddingTop(), editText.getPaddingRight(), editText.getPaddingBottom());
        editText.setBackground(androidx.core.content.ContextCompat.getDrawable(appContext, R.drawable.edittext_background));
        editText.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        return editText;
    }

    /**
     * Adds up to two checkboxes at index: one for a non-empty session id and one for device
     * binding in a secondary session. Ticking them writes whitelisted or deviceBound into the
     * session engine. A ProtocolException from the engine is wrapped and then swallowed, so the
     * tick stays on screen even if the engine rejects it.
     */
    public final void addCheckboxes(LinearLayout layout, MappedParcel mappedParcel, int index, final SessionManager session) {
        if (session.getSessionId().length() > 0) {
            addCheckbox(layout, session.getSessionId(), whitelistTag, mappedParcel, AttributeId.WHITELIST, index, new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (session.session != null) {
                            try {
                                session.session.engine.whitelisted = isChecked;
                            } catch (ProtocolException e) {
                                throw new SessionException2(e);
                            }
                        }
                    } catch (SessionException2 e) {
                    }
                }
            });
            // When inserting at a fixed position, the index moves past the first box so the second
            // lands after it, not before it.
            if (index >= 0) {
                index++;
            }
        }
        // Without a session object, the device-binding text falls back to a resolved default
        // string.
        if (session.isSecondary()) {
            String deviceBindingText = session.session == null ? NativeCore.resolve(1319533449) : session.session.engine.deviceBindingText.value.toString();
            if (deviceBindingText.length() > 0) {
                addCheckbox(layout, deviceBindingText, deviceBindingTag, mappedParcel, AttributeId.DEVICE_BINDING, index, new OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            if (session.session != null) {
                                try {
                                    session.session.engine.deviceBound = isChecked;
                                } catch (ProtocolException e) {
                                    throw new SessionException2(e);
                                }
                            }
                        } catch (SessionException2 e) {
                        }
                    }
                });
            }
        }
    }

    /**
     * The tag tells the two checkbox kinds apart, and the 40 px minimum height applies to every
     * box. An index of -1 appends the box.
     */
    public final void addCheckbox(LinearLayout layout, String text, String tag, MappedParcel mappedParcel, AttributeId AttributeId, int index, OnCheckedChangeListener listener) {
        CheckBox chkBox = new CheckBox(layout.getContext());
        chkBox.setTag(tag);
        chkBox.setText(text.replace(NativeCore.resolve(1825862107), systemProperty));
        chkBox.setOnCheckedChangeListener(listener);
        chkBox.setMinimumHeight(40);
        // Styles are applied after the box is added, using the attribute for this checkbox kind.
        layout.addView(chkBox, index);
        StringDecoder.applyTextStyleForType(mappedParcel, chkBox, AttributeId);
    }

    /**
     * With boldText set, the text is split at each marker and the spans between alternate markers
     * are set in bold. The code steps 2 characters past each marker it finds. For markers at
     * positions 3 and 8 in a 12-character text, characters 0 to 2 stay plain, 5 to 7 are bold and
     * 10 to 11 are plain. The bold path does not replace the placeholder.
     */
    public static void setStyledText(TextView textView, String text, boolean boldText) {
        if (boldText) {
            // Text between pairs of markers is set in bold
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            int length = text.length();
            int pos = 0;
            boolean bold = false;
            int newPos;
            do {
                // Searches from pos, which is the character just past the previous marker.
                newPos = text.indexOf(NativeCore.resolve(539172874), pos);
                if (newPos == -1) {
                    newPos = text.length();
                    // An unclosed bold run steps back over its opening marker, so that marker is
                    // shown as plain text together with the rest of the string.
                    if (bold) {
                        pos -= 2;
                    }
                    ssb.append(text.substring(pos, newPos));
                } else {
                    String substr = text.substring(pos, newPos);
                    if (bold) {
                        ssb.append(substr, new StyleSpan(1), 0);
                    } else {
                        ssb.append(substr);
                    }
                    bold = !bold;
                    // The loop ends once no further marker is found, because newPos is then set to
                    // the text length.
                    pos = newPos + 2;
                }
            } while (newPos < length);
            textView.setText(ssb);
            return;
        }
        // Without bold marking, only the placeholder is replaced.
        textView.setText(text.replace(NativeCore.resolve(1125116893), systemProperty));
    }

    /**
     * Mode tells the caller apart: 1 for resend, 2 for additional, 3 when openAppUrl fails, and 0
     * is also handled. The UI thread disables the buttons and shows the dialog; a worker thread
     * then writes the answer into the session, runs processResponse, and finishes or moves on to
     * the next screen.
     */
    public void submitChallenge(final String answer, final String additionalInfo, final AppCompatActivity activity, final int mode) {
        SdkAdapter.instance.checkReady();
        final SessionManager session = SdkAdapter.instance.core;
        final int status = session.getStatus();
        // Clearing active stops onPause from showing the background toast while the work runs.
        this.active = false;
        LinearLayout challengeLayout = (LinearLayout) activity.findViewById(R.id.challengeLayout);
        // Submit is disabled to block a second submission; resend is disabled too, but only for
        // TEXT challenges, the only type that shows it.
        if (challengeLayout != null) {
            Button submit = (Button) challengeLayout.findViewById(R.id.submit);
            if (submit != null) {
                submit.setEnabled(false);
                submit.setClickable(false);
            }
            IssueType type = IssueType.TEXT;
            SdkAdapter.instance.checkReady();
            if (type == SdkAdapter.instance.core.getType()) {
                Button additional = (Button) challengeLayout.findViewById(R.id.resend);
                if (additional != null) {
                    additional.setEnabled(false);
                    additional.setClickable(false);
                }
            }
        }
        // The dialog must be showing before the thread starts, so the dismiss message from the
        // thread always has a dialog to close.
        showProgressDialog(activity);
        new Thread() {
            @Override
            public void run() {
                try {
                    IssueType type = session.getType();
                    try {
                        if (status == 2 && type == IssueType.HTML) {
                            if (answer == null || answer.length() == 0) {
                                session.session.processInput(StringDecoder.xorDecode("", 208, 28, 91));
                            }
                        }
                        // Only mode 2 sets the engine's resendMode to true; every other mode sets
                        // it to false.
                        boolean resendMode = mode == 2;
                        if (session.session != null) {
                            try {
                                session.session.engine.resendMode = resendMode;
                            } catch (ProtocolException e) {
                                throw new SessionException2(e);
                            }
                        }
                        session.setCategory(answer);
                        if (additionalInfo != null) {
                            session.setAnswer(additionalInfo);
                        }
                        // OOB and HTML_OOB record a retry count of 1 for mode 0 and 2 otherwise;
                        // INFORMATION marks the info as acknowledged; other types read a session
                        // value only for mode 1.
                        if (type != IssueType.OOB && type != IssueType.HTML_OOB) {
                            if (type == IssueType.INFORMATION) {
                                if (session.session != null) {
                                    try {
                                        session.session.engine.infoAcknowledged = true;
                                    } catch (ProtocolException e) {
                                        throw new SessionException2(e);
                                    }
                                }
                            } else if (mode == 1) {
                                session.getString(StringDecoder.xorDecode("", 181, 24, 13));
                            }
                        } else {
                            session.setRetryCount(mode == 0 ? 1 : 2);
                        }
                    } catch (SessionException2 e) {
                        // A session write that fails reports the bridge error, closes the dialog
                        // and finishes, without calling processResponse.
                        SdkAdapter.instance.reportBridgeError(e);
                        sendDismissMessage(ChallengeActivity.this);
                        activity.finish();
                        return;
                    }
                    boolean processed;
                    try {
                        // processResponse posts the dismiss message itself on failure; here the
                        // activity is only finished.
                        processed = processResponse(ChallengeActivity.this.dismissHandler);
                        if (!processed) {
                            activity.finish();
                        }
                    } finally {
                        // The finally block runs whether processResponse returns or throws: for
                        // mode 1 it reads another session value, then it resets the retry count
                        // and flags to 0.
                        if (mode == 1) {
                            try {
                                session.getString(StringDecoder.xorDecode("", 205, 25, 96));
                            } catch (Exception ignored) {
                            }
                        }
                        session.setRetryCount(0);
                        session.setFlags(0);
                    }
                    // After a failed response, the reporting is already done inside
                    // processResponse.
                    if (!processed) {
                        return;
                    }
                    sendDismissMessage(ChallengeActivity.this);
                    // If the engine does not ask for the native flow, the next challenge screen is
                    // started from this activity.
                    if (session.session != null && !session.session.engine.nativeFlow) {
                        Intent intent = StringDecoder.createChallengeIntent(session, activity);
                        activity.startActivity(intent);
                    } else {
                        // The result pairs the session language with the engine status code, or
                        // with a default code when there is no session.
                        String language = session.getLanguage();
                        String statusCode;
                        if (session.session != null) {
                            statusCode = session.session.engine.statusCode.value.toString();
                        } else {
                            statusCode = NativeCore.resolve(770361568);
                        }
                        ErrorReporter reporter = SdkAdapter.instance.getErrorReporter();
                        TransactionResult result = new TransactionResult(language, statusCode);
                        try {
                            ChallengeCallback receiver = reporter.callback;
                            if (receiver != null) {
                                receiver.completed(result);
                            }
                        } catch (NullPointerException e) {
                            SdkAdapter.instance.logError(e.getMessage());
                        }
                        // OOB is finished here only in the native-flow branch; the check below
                        // finishes every other type on both branches.
                        if (type == IssueType.OOB) {
                            activity.finish();
                        }
                    }
                    if (type != IssueType.OOB) {
                        activity.finish();
                    }
                } catch (Exception e) {
                    // Any other exception on the worker thread becomes a runtime error with a
                    // fixed code, and the activity stays open.
                    SdkAdapter.instance.getErrorReporter().runtimeError(new ExceptionErrorInfo(StringDecoder.xorDecode("", 230, 4, 74), StringDecoder.describeException(e)));
                }
            }
        }.start();
    }

    /**
     * Target of the toolbar cancel button and of onTimeout. Clears active and shows the dialog
     * before the DismissThread starts, so that thread can close it.
     */
    public void cancelChallenge(AppCompatActivity activity) {
        this.active = false;
        showProgressDialog(activity);
        new DismissThread(this, activity).start();
    }

    /**
     * Acts only when no timeout has been handled yet, no dialog is showing, and the session
     * reports zero or less time left. It then logs, cancels the challenge on the UI thread and
     * stops the timer; otherwise the next timer tick checks again.
     */
    public final void onTimeout(final AppCompatActivity activity, SessionManager session) {
        // While a submission or cancel dialog is showing, the timeout is put off rather than added
        // on top of that work.
        if (!this.timeoutShown && (this.dialog == null || !this.dialog.isShowing())) {
            if (session.getTimeout() <= 0) {
                this.timeoutShown = true;
                SdkAdapter.instance.logCleanup(StringDecoder.xorDecode("", 343, 54, 93));
                // Called from the Timer's own thread, so the cancel, which shows a dialog, is
                // posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChallengeActivity.this.cancelChallenge(activity);
                    }
                });
                // Stopping the timer here ends the once-per-second checks; timeoutShown would
                // block a second cancel anyway.
                if (this.timeoutTimer != null) {
                    this.timeoutTimer.cancel();
                }
            }
        }
    }

    /**
     * Replaces every placeholder token in the text with systemProperty before showing it.
     */
    public static void setReplacedText(TextView textView, String text) {
        textView.setText(text.replace(NativeCore.resolve(1381004590), systemProperty));
    }

    /**
     * An empty message with what = 0 is enough; DismissHandler ignores the message contents.
     */
    public static void sendDismissMessage(ChallengeActivity owner) {
        owner.dismissHandler.sendEmptyMessage(0);
    }

    /**
     * 1 puts the icon on the left, 0 on the right, and any other value clears all four compound
     * drawables.
     */
    public final void setIndicatorDrawable(TextView view, Drawable drawable, int indicatorPosition2) {
        if (indicatorPosition2 == 1) {
            view.setCompoundDrawables(drawable, null, null, null);
        } else if (indicatorPosition2 == 0) {
            view.setCompoundDrawables(null, null, drawable, null);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Returns true when there is no session object or when the engine verifies. On a
     * SessionException2 it returns false after logging, posting a dismiss and, if there is a
     * reporter, reporting an error. Details above 1000 become protocol errors, or a timeout in one
     * case; smaller details become runtime errors.
     */
    public static boolean processResponse(Handler dismissHandler) {
        String response = NativeCore.resolve(365800726);
        SdkAdapter.instance.checkReady();
        SessionManager session = SdkAdapter.instance.core;
        try {
            if (session.session != null) {
                try {
                    // The license check runs only on the first call for a session, after which
                    // initialized stays true.
                    if (!session.session.initialized) {
                        session.session.validateLicense();
                        session.session.initialized = true;
                    }
                    session.session.engine.verify();
                } catch (ProtocolException e) {
                    SessionException2 ex = new SessionException2(e);
                    throw ex;
                }
            }
            return true;
        } catch (SessionException2 e2) {
            SessionException2 ex2 = e2;
            SdkAdapter.instance.logError(StringDecoder.describeException(ex2));
            // The dialog is closed before errors are reported, so no progress dialog stays above
            // the error handling.
            if (dismissHandler != null) {
                dismissHandler.sendEmptyMessage(0);
            }
            ErrorReporter reporter = SdkAdapter.instance.getErrorReporter();
            // With no reporter, the failure is only logged and dismissed.
            if (reporter == null) {
                return false;
            }
            if (ex2.detail > 1000) {
                // The retry count defaults to 1 when the session value is missing, empty or not a
                // number.
                int retries = 1;
                try {
                    String retriesString = session.getString(StringDecoder.xorDecode("", 397, 22, 48));
                    if (!(retriesString == null || retriesString.length() <= 0)) {
                        retries = Integer.parseInt(retriesString);
                    }
                } catch (Exception e3) {
                }
                // Only detail 1402 with no retries left counts as a timeout. For example, 1402
                // with retries 0 calls timedout, while 1402 with retries 1, or 1500 with any
                // count, is reported as a protocol error.
                if (retries > 0 || ex2.detail != 1402) {
                    String errorCodes = response;
                    String errorSummaries = response;
                    String errorDetails = response;
                    try {
                        errorCodes = session.getString(StringDecoder.xorDecode("", 419, 9, 11));
                        errorSummaries = session.getString(StringDecoder.xorDecode("", 428, 16, 48));
                        errorDetails = session.getString(StringDecoder.xorDecode("", 444, 11, 51));
                    } catch (SessionException2 e4) {
                    }
                    // When the session has no error codes, the code is made from the default
                    // string followed by the detail number, and the exception description is
                    // appended to the details.
                    if (errorCodes.length() == 0) {
                        errorCodes = new StringBuilder(response).append(ex2.detail).toString();
                        errorDetails = BrowsingUsageCallback.startStringBuilder(errorDetails).append(StringDecoder.describeException(ex2)).toString();
                    }
                    TransactionResult2 result = new TransactionResult2(session.getLanguage(), errorCodes, errorSummaries, errorDetails);
                    reporter.protocolError(new ProtocolErrorInfo(session.getLanguage(), result));
                } else {
                    // This branch is reached only for detail 1402 with a retry count of zero or
                    // less.
                    reporter.timedout();
                }
            } else {
                reporter.runtimeError(new ExceptionErrorInfo(ex2));
            }
            return false;
        }
    }
}
