/*
 * Shows a full-screen dialog with checklist text and up to three buttons: enable Bluetooth, grant
 * a runtime permission, and enable location. onCreateView inflates the layout, labels and wires
 * the buttons, then calls updateButtons(), which hides each button whose condition is already met.
 * onResume calls updateButtons() again, so changes made while the dialog was in the background
 * show up. If the hosting activity implements OnDismissListener, onAttach captures it, onDismiss
 * forwards dismiss events to it, and onDetach drops it.
 */
package com.ralnevio.documentreader.api;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.click.ScanClickListener;
import app.click.SearchClickListener;
import app.form.ClickListener;
import app.permission.LocationHelper;
import app.util.ViewFinder;
import strings.StringLookup;

public class BleDeviceHelpDialog extends DialogFragment {
    /**
     * Assigned in onCreateView; updateButtons() reads all three buttons, so they are null until
     * the view has been created.
     */
    public Button enableBluetoothButton;
    public Button enableLocationButton;
    public Button permissionButton;
    /**
     * Only forwards dismiss events while the fragment is attached, because onAttach sets it and
     * onDetach clears it.
     */
    public DialogInterface.OnDismissListener dismissListener;

    // marks the first character of the text with the highlight colour
    public final void addBullet(TextView textView) {
        int color = this.getContext().getResources().getColor(com.ralnevio.common.R.color.reg_purple);
        BulletSpan bulletSpan = new BulletSpan(color);
        // Copies the text the view already holds, so callers must call setText before addBullet,
        // as onCreateView does.
        SpannableStringBuilder span = new SpannableStringBuilder(textView.getText());
        // The span covers index 0 to 1, so the text must not be empty, or setSpan throws
        // IndexOutOfBoundsException.
        span.setSpan(bulletSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL and the theme gives the full-screen look. This
        // must run in onCreate, before the dialog is created.
        this.setStyle(0, com.ralnevio.common.R.style.FullScreenDialogStyle);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_bt_device_fragment, container);

        TextView instructionTxt = view.findViewById(R.id.instructionTxt);
        TextView btEnableTxt = view.findViewById(R.id.bleEnableTxt);
        TextView phoneTorchTxt = view.findViewById(R.id.torchOnPhoneTxt);
        TextView torchTxt = view.findViewById(R.id.torchOnTxt);

        enableBluetoothButton = view.findViewById(R.id.enableBtBtn);
        // The returned instance is unused. Each call just makes sure the shared DocumentReader exists before
        // the strings are set.
        DocumentReader.instance();
        enableBluetoothButton.setText(view.getContext().getString(R.string.strEnableBluetooth));
        enableBluetoothButton.setOnClickListener(new ScanClickListener(this, 1));

        permissionButton = view.findViewById(R.id.permissionBtn);
        DocumentReader.instance();
        permissionButton.setText(view.getContext().getString(R.string.strAllowUsingBluetooth));
        // Asks for the permission whose absence updateButtons() shows this button for; updateButtons() hides it again
        // once the permission is granted.
        permissionButton.setOnClickListener(v -> requestPermissions(new String[]{Build.VERSION.SDK_INT >= 31
                ? StringLookup.get(1445114511) : StringLookup.get(1500833409)}, 198));

        enableLocationButton = view.findViewById(R.id.enableLocationBtn);
        DocumentReader.instance();
        enableLocationButton.setText(view.getContext().getString(R.string.strEnableLocation));
        enableLocationButton.setOnClickListener(new SearchClickListener(this, 2));

        // This must run after the three buttons are assigned, because it sets their visibility and would
        // throw NullPointerException on an unassigned button.
        updateButtons();

        ImageButton closeBtn = view.findViewById(R.id.skipHelpBtn);
        closeBtn.setOnClickListener(new ClickListener(this, 1));

        DocumentReader.instance();
        instructionTxt.setText(view.getContext().getString(R.string.strMakeSure));
        DocumentReader.instance();
        btEnableTxt.setText(view.getContext().getString(R.string.strBluetoothEnabled));
        // The text must be set before addBullet, because addBullet copies what is already there.
        addBullet(btEnableTxt);
        DocumentReader.instance();
        phoneTorchTxt.setText(view.getContext().getString(R.string.strAuthenticatorAttached));
        addBullet(phoneTorchTxt);
        DocumentReader.instance();
        torchTxt.setText(view.getContext().getString(R.string.strAuthenticatorTurnedOn));
        addBullet(torchTxt);

        return view;
    }

    // hides the buttons whose requirement is already met
    public final void updateButtons() {
        // Returns without touching the buttons when detached, since the system services and
        // permission checks below need an activity.
        if (this.getActivity() == null)
            return;
        Activity activity = this.getActivity();
        BluetoothManager bluetoothManager;
        BluetoothAdapter adapter;
        // Each step short-circuits, so a missing manager or adapter, as on a device without
        // Bluetooth, counts as disabled and leaves the button visible.
        boolean bluetoothEnabled = activity != null
                && (bluetoothManager = (BluetoothManager) activity.getSystemService(StringLookup.get(10995728))) != null
                && (adapter = bluetoothManager.getAdapter()) != null
                && adapter.isEnabled();
        enableBluetoothButton.setVisibility(bluetoothEnabled ? View.GONE : View.VISIBLE);
        enableLocationButton.setVisibility(LocationHelper.isLocationEnabled(this.getActivity()) ? View.GONE : View.VISIBLE);
        // Checks the same permission string that the permission button requests at this API level,
        // so the button hides once that request has been granted.
        if (Build.VERSION.SDK_INT >= 31)
            permissionButton.setVisibility(ViewFinder.isAllowed(this.getActivity(), StringLookup.get(1445114511)) ? View.GONE : View.VISIBLE);
        else
            permissionButton.setVisibility(ViewFinder.isAllowed(this.getActivity(), StringLookup.get(1500833409)) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogInterface.OnDismissListener) {
            dismissListener = (DialogInterface.OnDismissListener) activity;
        }
        DocumentReader.instance();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // super.onStart() has already shown the dialog, so its window exists here and is
            // stretched to match the parent in both directions. A missing dialog or window leaves
            // the layout unchanged.
            Window window = dialog.getWindow();
            if (window != null)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // super.onDismiss runs first, so the fragment's own dismissal is handled before the
        // activity is told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Dropping the reference stops later onDismiss calls from reaching an activity the
        // fragment is no longer attached to, and stops the fragment from holding it.
        dismissListener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        View view = getView();
        // There is no view when onCreateView has not run, and updateButtons() would then meet
        // unassigned buttons.
        if (view == null) return;
        updateButtons();
        // Hides the status and navigation bars and lays the content out behind them. With
        // IMMERSIVE_STICKY, a swipe shows the bars only briefly and the flags stay set.
        view.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );
    }
}
