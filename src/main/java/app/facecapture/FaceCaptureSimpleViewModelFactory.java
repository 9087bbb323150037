/*
 * ViewModel factory that ignores the requested class and always builds a
 * FaceCaptureSimpleViewModel from the application and arguments it was constructed with.
 */
package app.facecapture;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bribetra.android.dot.face.dto.FaceCaptureSimpleArguments;

public final class FaceCaptureSimpleViewModelFactory implements ViewModelProvider.Factory {
    public final Application application;
    public final FaceCaptureSimpleArguments arguments;

    public FaceCaptureSimpleViewModelFactory(Application application, FaceCaptureSimpleArguments arguments) {
        this.application = application;
        this.arguments = arguments;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        return new FaceCaptureSimpleViewModel(application, arguments);
    }
}
