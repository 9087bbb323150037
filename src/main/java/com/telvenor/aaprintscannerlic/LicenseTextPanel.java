package com.telvenor.aaprintscannerlic;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The key entry panel of the licence screen: a message line above the field where the licence
 * key is typed. Typing a key tells the listener; a locked panel takes no input.
 */
public final class LicenseTextPanel extends LinearLayout {
    public enum LockMode {
        LOCKED,
        UNLOCKED
    }

    public interface LockListener {
        void onKeyCodeEntered();
    }

    /** Shows a message on the panel for a while; TextResetTask then restores the panel's text. */
    public static final class PanelTextTask implements Runnable {
        public final LicenseTextPanel lockView;
        public final String text;
        public final long durationMillis;

        public PanelTextTask(LicenseTextPanel lockView, String text, long durationMillis) {
            this.lockView = lockView;
            this.text = text;
            this.durationMillis = durationMillis;
        }

        @Override
        public void run() {
            lockView.setText(text);
            lockView.postDelayed(new TextResetTask(this), durationMillis);
        }
    }

    /** Screen scale, set by LicenseView before the panel is built. */
    public static float scale = 1f;

    public final TextView messageView;
    public final EditText keyField;
    public LockListener listener;

    public LicenseTextPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextColor(Color.BLACK);
        keyField = new EditText(context);
        keyField.setSingleLine(true);
        keyField.setGravity(Gravity.CENTER);
        keyField.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() > 0) {
                    listener.onKeyCodeEntered();
                }
            }
        });
        addView(messageView);
        addView(keyField);
    }

    public void setListener(LockListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        messageView.setText(text);
    }

    public void setLockMode(LockMode mode) {
        keyField.setEnabled(mode == LockMode.UNLOCKED);
    }

    public String getKeyCode() {
        return keyField.getText().toString().trim();
    }
}
