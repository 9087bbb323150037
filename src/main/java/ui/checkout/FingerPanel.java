package ui.checkout;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The back button of a checkout screen's header (kind 0): it returns to the screen before it.
 */
public final class FingerPanel implements View.OnClickListener {
    public final Fragment fragment;
    public final int kind;

    public FingerPanel(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.fragment.getParentFragmentManager().popBackStack();
    }
}
