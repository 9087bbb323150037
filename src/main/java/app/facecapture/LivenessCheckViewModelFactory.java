/*
 * Lets a ViewModelProvider build a LivenessCheckViewModel from the given application and
 * arguments. create ignores the requested class and always returns a new instance, so asking for
 * any other view model type fails with ClassCastException at the caller.
 */
package app.facecapture;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bribetra.android.dot.face.dto.LivenessCheckArguments;

public final class LivenessCheckViewModelFactory implements ViewModelProvider.Factory {

    public final Application application;
    public final LivenessCheckArguments arguments;

    public LivenessCheckViewModelFactory(Application application, LivenessCheckArguments arguments) {
        this.application = application;
        this.arguments = arguments;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new LivenessCheckViewModel(application, arguments);
    }

}
