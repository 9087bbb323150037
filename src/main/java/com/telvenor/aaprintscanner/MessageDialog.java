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

    /** The buttons' text colours (the confirming one, the other), by default and for this dialog. */
    public static int defaultPrimaryStyle = 0xFF1E88E5;
    public static int defaultSecondaryStyle = 0xFF757575;
    public int primaryStyle = defaultPrimaryStyle;
    public int secondaryStyle = defaultSecondaryStyle;
    /** Lines shown under the message, text sizes (sp), padding (px) and the colour behind the dialog. */
    public java.util.ArrayList<String> lines = new java.util.ArrayList<>();
    public float titleSize = 20f;
    public float textSize = 16f;
    public float padding;
    public int dimColor;
    public java.util.ArrayList<Button> buttons = new java.util.ArrayList<>();
    public float buttonTextSize = 14f;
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
        int pad = (int) padding;
        content.setPadding(pad, pad, pad, pad);
        TextView text = new TextView(getContext());
        text.setText(message);
        text.setTextSize(titleSize);
        content.addView(text);
        for (String line : lines) {
            TextView lineView = new TextView(getContext());
            lineView.setText(line);
            lineView.setTextSize(textSize);
            content.addView(lineView);
        }
        buttons.clear();
        buttons.add(answerButton(getContext().getString(android.R.string.ok), true));
        if (buttonMode == ButtonMode.TwoButton) {
            buttons.add(answerButton(getContext().getString(android.R.string.cancel), false));
        }
        for (Button button : buttons) {
            content.addView(button);
        }
        setContentView(content);
        if (dimColor != 0 && getWindow() != null) {
            getWindow().setDimAmount(((dimColor >>> 24) & 0xFF) / 255f);
        }
    }

    private Button answerButton(String label, boolean confirmed) {
        Button button = new Button(getContext());
        button.setText(label);
        button.setTextSize(buttonTextSize);
        button.setTextColor(confirmed ? primaryStyle : secondaryStyle);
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
