/*
 * Lets a ViewModelProvider build a LivenessCheck2ViewModel from the given application and
 * arguments. create ignores the requested class and always returns a new instance, so asking for
 * any other view model type fails with ClassCastException at the caller.
 */
package app.facecapture;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bribetra.android.dot.face.dto.LivenessCheck2Arguments;

public final class LivenessCheck2ViewModelFactory implements ViewModelProvider.Factory {

    public final Application application;
    public final LivenessCheck2Arguments arguments;

    public LivenessCheck2ViewModelFactory(Application application, LivenessCheck2Arguments arguments) {
        this.application = application;
        this.arguments = arguments;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) new LivenessCheck2ViewModel(application, arguments);
    }

}
