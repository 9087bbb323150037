/*
 * ViewModel factory that ignores the requested class and always returns a new FaceCaptureViewModel
 * built from its stored application and capture arguments.
 */
package app.facecapture;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bribetra.android.dot.face.dto.FaceCaptureArguments;

public final class FaceCaptureViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final FaceCaptureArguments arguments;

    public FaceCaptureViewModelFactory(Application application, FaceCaptureArguments arguments) {
        this.application = application;
        this.arguments = arguments;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        return new FaceCaptureViewModel(application, arguments);
    }
}
