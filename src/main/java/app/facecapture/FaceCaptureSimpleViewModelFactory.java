package app.facecapture;

import android.app.Application;

import androidx.lifecycle.Y_2;
import androidx.lifecycle.b0_2;

import com.bribetra.android.dot.face.dto.FaceCaptureSimpleArguments;

/**
 * Ignores modelClass and always returns a new FaceCaptureSimpleViewModel built from the stored
 * application and arguments.
 */
public final class FaceCaptureSimpleViewModelFactory implements b0_2.b_2 {
    public final Application application;
    public final FaceCaptureSimpleArguments arguments;

    public FaceCaptureSimpleViewModelFactory(Application application, FaceCaptureSimpleArguments arguments) {
        this.application = application;
        this.arguments = arguments;
    }

    @Override
    public final Y_2 c(Class modelClass) {
        return new FaceCaptureSimpleViewModel(application, arguments);
    }
}
