package com.telvenor.aaprintscanner;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The capture screen's message dialog: a message with one button (OK) or two (yes and no); the
 * answer goes to the button listener.
 */
public final class MessageDialog extends Dialog {
    public enum ButtonMode {
        OneButton,
        TwoButton
    }

    public interface DialogResultListener {
        void onConfirmed(boolean confirmed);
    }

    public String message;
    public ButtonMode buttonMode = ButtonMode.OneButton;
    public DialogResultListener buttonListener;

    public MessageDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(getContext());
        text.setText(message);
        content.addView(text);
        content.addView(answerButton(getContext().getString(android.R.string.ok), true));
        if (buttonMode == ButtonMode.TwoButton) {
            content.addView(answerButton(getContext().getString(android.R.string.cancel), false));
        }
        setContentView(content);
    }

    private Button answerButton(String label, boolean confirmed) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setOnClickListener(v -> {
            if (buttonListener != null) {
                buttonListener.onConfirmed(confirmed);
            } else {
                dismiss();
            }
        });
        return button;
    }
}
