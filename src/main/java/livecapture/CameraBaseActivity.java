package livecapture;

import app.ui2.BaseActivity;

import android.Manifest;

import androidx.core.app.ActivityCompat;

/**
 * Hilt base of FaceCaptureActivity: injects the screen once its context is available; the activity
 * component is HiltScreenActivity's.
 */
public abstract class CameraBaseActivity extends app.hilt.HiltScreenActivity {

    public CameraBaseActivity() {
        super();
        addOnContextAvailableListener(context -> {
            // The flag keeps injection to one run per activity instance.
            if (!injected) {
                injected = true;
                ((app.capture.CaptureListener) generatedComponent()).injectFaceCaptureActivity((com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity) this);
            }
        });
    }

    /** Asks for the camera; the capture starts again once it is granted. */
    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    /** Shows the help of the step that stopped the capture ([category], [subCategory]); its button closes the screen. */
    public void showStep(int category, int subCategory) {
        BaseActivity.showDialog(this, null, null, null, null, null, () -> {
            finish();
            return kotlin.Unit.INSTANCE;
        }, null, null, true, category, subCategory, null, 0);
    }
}
