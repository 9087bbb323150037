package app.injection;

import com.miterel.biometricselfenrolment.presentation.splash.SplashActivity;

import app.lang.y;

import app.strings.NativeCore;

@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.splash.SplashActivity$checkUpdates$1", f = "SplashActivity.kt", l = 45, m = "invokeSuspend")
public final class CheckUpdatesContinuation extends v9.h_2 implements D9.p_2 {

    public final SplashActivity activity;
    public int coroutineState;

    public CheckUpdatesContinuation(SplashActivity splashActivity, t9.d_2<? super CheckUpdatesContinuation> continuation) {
        super(2, (t9.d_2) continuation);
        this.activity = splashActivity;
    }

    @Override
    public final t9.d_2<y> create(Object obj, t9.d_2<?> continuation) {
        return (t9.d_2<y>) (t9.d_2) new CheckUpdatesContinuation(this.activity, (t9.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckUpdatesContinuation) (Object) create((Va.z) obj, (t9.d_2) obj2)).invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // State 0 starts the collection and state 1 is the resume after it. Any other state
        // throws.
        u9.a_2 coroutineSingletons = u9.a_2.COROUTINE_SUSPENDED;
        int i = this.coroutineState;
        if (i == 0) {
            o9.l_2.b(obj);
            SplashActivity splashActivity = this.activity;
            SplashViewModelHolder viewModel = (SplashViewModelHolder) splashActivity.viewModel.getValue();
            CheckForUpdatesContinuation updates = new CheckForUpdatesContinuation(viewModel, null);
            Ya.p_2 updatesFlow = new Ya.p_2<>(updates);
            CheckForUpdatesErrorHandler errorHandler = new CheckForUpdatesErrorHandler(3, null);
            // The update emitter is paired with CheckForUpdatesErrorHandler, and the combined
            // result is collected into UpdateStatusCollector.
            Ya.j_2 viewModelFlow = new Ya.j_2(updatesFlow, errorHandler);
            UpdateStatusCollector collector = new UpdateStatusCollector<>(splashActivity);
            // Set before collecting, so a resume after suspension takes the state-1 branch instead
            // of starting again.
            this.coroutineState = 1;
            if (viewModelFlow.a(collector, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            return y.a;
        } else if (i != 1) {
            throw new IllegalStateException(NativeCore.getString(2126820492));
        } else {
            o9.l_2.b(obj);
            return y.a;
        }
    }
}
