package app.enrollment.ui2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ui.nfc.InjectableActivity;

/**
 * Marks an injectable screen as injected once its context is available (kind 2: the NFC intro's
 * base, ui.nfc.InjectableActivity, whose screen takes no injected fields).
 */
public final class ActivityContextListener implements OnContextAvailableListener {
    public final InjectableActivity activity;
    public final int kind;

    public ActivityContextListener(InjectableActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.ready) {
            activity.ready = true;
        }
    }
}
