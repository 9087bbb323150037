package livecapture;

import android.Manifest;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import app.capture.CaptureListener;
import app.ui2.BaseActivity;
import com.miterel.biometricselfenrolment.presentation.facecapture.FaceCaptureActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The face capture screen's base: injects the screen through its component (CaptureListener) once
 * its context is available, asks for the camera, and shows the help step of a capture that cannot
 * go on.
 */
public abstract class CameraBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /** The request code of the camera permission request. */
    public static final int CAMERA_PERMISSION_REQUEST = 1;

    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;
    public volatile ActivityComponentManager componentManagerInstance;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public CameraBaseActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                ((CaptureListener) generatedComponent()).injectFaceCaptureActivity((FaceCaptureActivity) this);
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = new ActivityComponentManager(this);
                }
            }
        }
        return componentManagerInstance;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            dagger.hilt.android.internal.managers.SavedStateHandleHolder holder = componentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = holder;
            if (holder.isInvalid()) {
                holder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Asks for the camera; the capture starts again once it is granted. */
    public void requestCameraPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
    }

    /** Shows the help of the step that stopped the capture ([category], [subCategory]); its button closes the screen. */
    public void showStep(int category, int subCategory) {
        BaseActivity.showDialog(this, null, null, null, null, null, () -> {
            finish();
            return kotlin.Unit.INSTANCE;
        }, null, null, true, category, subCategory, null, 0);
    }
}
