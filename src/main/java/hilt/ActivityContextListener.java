package hilt;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity;

import emailinfo.EmailInfoCallback;
import emailinfo.ManagedComponentHostActivity;

/**
 * Injects the e-mail screen ([kind] 1) once its context is available: the activity component fills
 * its fields through EmailInfoCallback.
 */
public final class ActivityContextListener implements OnContextAvailableListener {
    public final ManagedComponentHostActivity activity;
    public final int kind;

    public ActivityContextListener(ManagedComponentHostActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!activity.injected) {
            activity.injected = true;
            ((EmailInfoCallback) activity.generatedComponent()).onEmailInfoResult((EmailInfoActivity) activity);
        }
    }
}
