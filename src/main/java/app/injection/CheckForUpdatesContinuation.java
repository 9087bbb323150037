package app.injection;

import app.lang.y;

import app.strings.NativeCore;

import repository.UpdateRepository;

import state.CalibrationState;

import update.UpdateChecker;

/** Emits the in-progress state, then the result of the update check. */
@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.splash.SplashViewModel$checkForUpdates$1", f = "SplashViewModel.kt", l = {24, 26, 26}, m = "invokeSuspend")
public final class CheckForUpdatesContinuation extends v9.h_2 implements D9.p_2 {

    public final SplashViewModelHolder viewModel;
    public int coroutineState;
    public Object collector;

    public CheckForUpdatesContinuation(SplashViewModelHolder splashViewModel, t9.d_2 continuation) {
        super(2, continuation);
        this.viewModel = splashViewModel;
    }

    @Override
    public final t9.d_2<y> create(Object obj, t9.d_2<?> continuation) {
        CheckForUpdatesContinuation checkForUpdates = new CheckForUpdatesContinuation(this.viewModel, continuation);
        checkForUpdates.collector = obj;
        return (t9.d_2<y>) (t9.d_2) checkForUpdates;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckForUpdatesContinuation) (Object) create((Ya.f_2) obj, (t9.d_2) obj2)).invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ya.f_2 flowCollector;
        u9.a_2 coroutineSingletons;
        coroutineSingletons = u9.a_2.COROUTINE_SUSPENDED;
        // State 0 emits InProgress, state 1 sends the request, state 2 wraps the result, and state
        // 3 is the resume after the final emit.
        int coroutineState = this.coroutineState;
        // State 2 resumes with the update result and skips the request
        request: {
            if (coroutineState != 0) {
                if (coroutineState != 1) {
                    if (coroutineState != 2) {
                        if (coroutineState != 3) {
                            // Any state above 3 is invalid.
                            throw new IllegalStateException(NativeCore.getString(1591290781));
                        }
                        o9.l_2.b(obj);
                        return y.a;
                    }
                    flowCollector = (Ya.f_2) this.collector;
                    o9.l_2.b(obj);
                    break request;
                }
                flowCollector = (Ya.f_2) this.collector;
                o9.l_2.b(obj);
            } else {
                o9.l_2.b(obj);
                flowCollector = (Ya.f_2) this.collector;
                CalibrationState.InProgress calibrationState = CalibrationState.InProgress.INSTANCE;
                // The collector is saved in a field before every suspension, because a resume
                // reads it back from there.
                this.collector = flowCollector;
                this.coroutineState = 1;

                if (flowCollector.c(calibrationState, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }

            UpdateRepository repository = this.viewModel.container;
            this.collector = flowCollector;
            // Set before the request, so a suspended call resumes in state 2 with the result in
            // obj.
            this.coroutineState = 2;

            obj = ((UpdateChecker) repository.service).checkForUpdate(NativeCore.getString(898997839), NativeCore.getString(266770402), this);

            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The raw result becomes the Starting data even when it is null. UpdateStatusCollector
        // then does nothing with it.
        CalibrationState.Starting statusData = new CalibrationState.Starting(obj);
        // Cleared because nothing after the final emit needs it.
        this.collector = null;
        this.coroutineState = 3;

        if (flowCollector.c(statusData, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return y.a;
    }
}
