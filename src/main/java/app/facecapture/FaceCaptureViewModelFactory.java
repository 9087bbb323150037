package app.facecapture;

import android.app.Application;

import androidx.lifecycle.Y_2;
import androidx.lifecycle.b0_2;

import com.bribetra.android.dot.face.dto.FaceCaptureArguments;

/**
 * Ignores modelClass and always builds a FaceCaptureViewModel from the stored application and
 * arguments.
 */
public final class FaceCaptureViewModelFactory implements b0_2.b_2 {
    public final Application application;
    public final FaceCaptureArguments arguments;

    public FaceCaptureViewModelFactory(Application application, FaceCaptureArguments arguments) {
        this.application = application;
        this.arguments = arguments;
    }

    @Override
    public final Y_2 c(Class modelClass) {
        return new FaceCaptureViewModel(application, arguments);
    }
}
