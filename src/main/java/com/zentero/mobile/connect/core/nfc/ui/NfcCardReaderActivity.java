/*
 * An activity that guides the user to tap a card through a bottom sheet. onCreate finishes at once
 * when the device has no NFC adapter. Otherwise it inflates the activity layout and a separate
 * sheet layout, binds the sheet's views and hands them to a BottomSheetDialog that onStart shows
 * and onStop hides. onResume enables foreground dispatch, so tag intents return to this instance
 * through onNewIntent, and it chooses between the helper prompt and the enable-NFC prompt; onPause
 * disables dispatch again. onNewIntent switches to a pulsing progress state and starts
 * NfcTagReadRunnable on a new thread, while showError swaps in an error message and schedules a
 * follow-up task.
 */
package com.zentero.mobile.connect.core.nfc.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import androidx.viewbinding.ViewBindings;
import app.ui.ActivityTaskRunnable;
import app.parcel.Logger2;
import app.enrollment.ActionClickListener;
import binding.ScaleValues;
import app.nfc.EmvCardReader;
import cards.NfcCardData;
import strings.ActionHolder;
import com.zentero.mobile.connect.R;
import nfc.NfcReader;
import androidx.appcompat.app.AppCompatActivity;
import nfc.ui.NfcDismissListener;
import nfc.ui.NfcTagReadRunnable;

public class NfcCardReaderActivity extends AppCompatActivity {
    public static final int NO_FLAGS;
    public NfcReader reader;
    public BottomSheetDialog bottomSheetDialog;
    public ScaleValues binding;
    public NfcAdapter nfcAdapter;
    public EmvCardReader readerState;
    /** The card last read, or null before one is read. */
    public NfcCardData card;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is null on devices without NFC hardware. Finishing here leaves
        // bottomSheetDialog and binding null, which is why onDestroy checks the dialog.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        if (nfcAdapter == null) {
            Logger2.logError(ActionHolder.decode(594710444), ActionHolder.decode(1415420309));
            finish();
            return;
        }

        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.zentero_nfc_card_reader_activity, null, false);
        if (v == null) {
            throw new NullPointerException(ActionHolder.decode(899265380));
        }
        final ConstraintLayout rootView = (ConstraintLayout) v;

        setContentView(rootView);

        inflater = getLayoutInflater();
        // The sheet layout is inflated on its own, without a parent. It becomes the dialog's
        // content, not part of the activity's view tree.
        v = inflater.inflate(R.layout.zentero_nfc_bottom_sheet_dialog, null, false);

        // Each lookup in the chain assigns the id being searched for to idx before testing it.
        // When the short-circuit stops, idx holds the id of the view that was missing.
        int idx;
        AppCompatImageView bottomSheetHandler;
        AppCompatTextView cardExpiryDate;
        AppCompatImageView cardImage;
        AppCompatTextView cardNumber;
        AppCompatButton enableNfcButton;
        AppCompatImageView helperImage;
        AppCompatTextView infoText;
        AppCompatImageView progressImage;
        ConstraintLayout resultLayout;

        // Views are looked up in order; the first missing one is reported.
        if ((bottomSheetHandler = (AppCompatImageView) ViewBindings.findChildViewById(v,
                idx = R.id.bottom_sheet_handler)) == null
                || (cardExpiryDate = (AppCompatTextView) ViewBindings.findChildViewById(v,
                idx = R.id.card_expiry_date)) == null
                || (cardImage = (AppCompatImageView) ViewBindings.findChildViewById(v,
                idx = R.id.card_image)) == null
                || (cardNumber = (AppCompatTextView) ViewBindings.findChildViewById(v,
                idx = R.id.card_number)) == null
                || (enableNfcButton = (AppCompatButton) ViewBindings.findChildViewById(v,
                idx = R.id.enable_nfc_button)) == null
                || (helperImage = (AppCompatImageView) ViewBindings.findChildViewById(v,
                idx = R.id.helper_image)) == null
                || (infoText = (AppCompatTextView) ViewBindings.findChildViewById(v,
                idx = R.id.info_text)) == null
                || (progressImage = (AppCompatImageView) ViewBindings.findChildViewById(v,
                idx = R.id.progress_image)) == null
                || (resultLayout = (ConstraintLayout) ViewBindings.findChildViewById(v,
                idx = R.id.result_layout)) == null) {
            // The numeric id is turned into its resource name for the exception message. For
            // example, if card_number is absent, the message ends with that view's full resource
            // name.
            final String name = v.getResources().getResourceName(idx);
            throw new NullPointerException(ActionHolder.decode(937848920) + name);
        }

        binding = new ScaleValues((ConstraintLayout) v,
                bottomSheetHandler,
                cardExpiryDate,
                cardNumber,
                enableNfcButton,
                helperImage,
                infoText,
                progressImage,
                resultLayout);

        binding.enableNfcButton.setOnClickListener(new ActionClickListener(this, 5));

        // A theme id of 0 lets the dialog resolve its theme from the activity's theme.
        bottomSheetDialog = new BottomSheetDialog(this, 0);
        // Reads the theme's edge-to-edge flag for the bottom sheet; the dialog applies it itself
        // once it is built, so the value is only checked here.
        TypedArray array = bottomSheetDialog.getContext().getTheme()
                .obtainStyledAttributes(new int[] {com.google.android.material.R.attr.enableEdgeToEdge});
        array.getBoolean(0, false);
        array.recycle();
        bottomSheetDialog.setContentView(binding.root);
        // The listener is removed again in onDestroy before the dialog is dismissed.
        bottomSheetDialog.setOnDismissListener(new NfcDismissListener(this));
    }

    /**
     * Hides the progress spinner and shows the error text at once, in the error color. It then
     * posts ActivityTaskRunnable after 2000 ms. new Handler() binds to the calling thread's Looper
     * and the view changes touch the UI, so this must run on a thread with a Looper, such as the
     * main thread.
     */
    public final void showError(final int descriptionResId) {
        binding.progressImage.setVisibility(View.INVISIBLE);

        binding.helperImage.setVisibility(View.VISIBLE);
        showAnimatedText(descriptionResId, R.color.zentero_nfc_error_text_color, 0L);
        new Handler().postDelayed(new ActivityTaskRunnable(this, 5), 2000L);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        // Only intents carrying this action start a read. Any other intent is ignored.
        if (ActionHolder.decode(2094931010).equals(action)) {
            binding.helperImage.setVisibility(View.INVISIBLE);
            binding.progressImage.setVisibility(View.VISIBLE);

            Drawable d = binding.progressImage.getDrawable();
            if (d instanceof AnimatedVectorDrawable) {
                AnimatedVectorDrawable progressDrawable = (AnimatedVectorDrawable) d;
                progressDrawable.start();
            }

            // The alpha goes from 0 to 1 over 1500 ms and reverses forever, so the text pulses
            // until showAnimatedText starts another animation on infoText.
            Animation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1500);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            binding.infoText.setText(R.string.zentero_nfc_card_reader_progress_description);
            binding.infoText.startAnimation(animation);

            // The read runs off the main thread, so the pulsing progress UI keeps animating during
            // it.
            new Thread(new NfcTagReadRunnable(this, intent)).start();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pairs with enableForegroundDispatch in onResume. Dispatch has to be switched off before
        // the activity leaves the foreground.
        nfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    public final void onResume() {
        super.onResume();

        NfcAdapter adapter = nfcAdapter;
        // SINGLE_TOP delivers tags to this running instance through onNewIntent instead of
        // creating a new one. From Android 12 (S) on, FLAG_MUTABLE is needed so the system can add
        // the tag extras; earlier versions pass no mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        IntentFilter intentFilter = new IntentFilter(ActionHolder.decode(335213566));
        // A malformed MIME type is logged rather than thrown, so onResume still continues.
        try {
            intentFilter.addDataType(ActionHolder.decode(1250683346));
        } catch (IntentFilter.MalformedMimeTypeException e) {
            Logger2.logException(ActionHolder.decode(1016262468), ActionHolder.decode(607880891), e);
        }

        // Passing null filters and null tech lists makes dispatch a wildcard, so this activity
        // receives every discovered tag.
        adapter.enableForegroundDispatch(this, pendingIntent, null, null);

        if (nfcAdapter.isEnabled()) {
            // When progressImage is visible, a read started by onNewIntent is under way. Resuming
            // then leaves that state alone instead of restarting the helper prompt.
            if (binding.progressImage.getVisibility() != View.VISIBLE) {
                binding.enableNfcButton.setVisibility(View.GONE);
                binding.helperImage.setVisibility(View.VISIBLE);
                Drawable d = binding.helperImage.getDrawable();
                if (d instanceof AnimatedVectorDrawable) {
                    AnimatedVectorDrawable helperDrawable = (AnimatedVectorDrawable) d;
                    helperDrawable.start();
                }
                // The 3000 ms offset delays the fade-in until the helper animation has had time to
                // play.
                showAnimatedText(R.string.zentero_nfc_card_reader_helper_description,
                        R.color.zentero_nfc_info_text_color, 3000L);
            }
        } else {
            // With NFC switched off, the enable button replaces the helper image, and its
            // background animates when that background is an AnimatedVectorDrawable.
            binding.helperImage.setVisibility(View.INVISIBLE);
            binding.enableNfcButton.setVisibility(View.VISIBLE);
            showAnimatedText(R.string.zentero_nfc_card_reader_enable_nfc_description,
                    R.color.zentero_nfc_info_text_color, 0L);
            Drawable d = binding.enableNfcButton.getBackground();
            if (d instanceof AnimatedVectorDrawable) {
                AnimatedVectorDrawable buttonDrawable = (AnimatedVectorDrawable) d;
                buttonDrawable.start();
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        bottomSheetDialog.show();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The dialog is hidden, not dismissed, so onStart can show the same dialog again.
        bottomSheetDialog.hide();
    }

    @Override
    public final void onDestroy() {
        // bottomSheetDialog is null when onCreate finished early, so there is no dialog to close.
        if (bottomSheetDialog != null) {
            // The listener is cleared first, so dismissing the dialog during teardown does not
            // trigger NfcDismissListener.
            bottomSheetDialog.setOnDismissListener(null);
            bottomSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * The color and text change at once, then the text fades in over 500 ms after the delay. The
     * default fill-before holds alpha at 0 during the offset: with a 3000 ms delay, the text
     * appears between 3.0 s and 3.5 s. startAnimation replaces any running animation on infoText,
     * including the infinite pulse.
     */
    public final void showAnimatedText(final int descriptionResId, final int colorResId,
                                       final long delay) {
        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setStartOffset(delay);
        animation.setDuration(500);
        // Passing the theme lets theme-dependent color resources resolve against this activity's
        // theme.
        binding.infoText.setTextColor(getResources().getColor(colorResId, getTheme()));
        binding.infoText.setText(descriptionResId);
        binding.infoText.startAnimation(animation);
    }
}
