package app.fillemail;

import app.audit.LoginHandler;
import state.CalibrationState;
import app.strings.NativeCore;

import app.lang.l_2;
import app.lang.y;

@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.email.fillemailinfo.FillEmailInfoViewModel$sendEmail$1", f = "FillEmailInfoViewModel.kt", l = {25, 26, 28}, m = "invokeSuspend")
public final class SendEmailCoroutine2 extends v9.h_2 implements D9.p_2 {
    public int label;
    public Object collector;
    public final FillEmailInfoViewModel viewModel;
    public final String email;

    public SendEmailCoroutine2(FillEmailInfoViewModel viewModel, String email, t9.d_2<? super SendEmailCoroutine2> continuation) {
        super(2, (t9.d_2) continuation);
        this.viewModel = viewModel;
        this.email = email;
    }

    @Override
    public final t9.d_2<y> create(Object flowCollector, t9.d_2<?> continuation) {
        // Each collection gets a fresh instance, so label starts at 0 and nothing carries over
        // between runs.
        SendEmailCoroutine2 sendEmailCoroutine = new SendEmailCoroutine2(viewModel, this.email, (t9.d_2) continuation);
        sendEmailCoroutine.collector = flowCollector;
        return (t9.d_2<y>) (t9.d_2) sendEmailCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendEmailCoroutine2) create((Ya.f_2) obj, (t9.d_2) obj2)).invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u9.a_2 coroutineSuspended = u9.a_2.COROUTINE_SUSPENDED;
        int label = this.label;
        String str = this.email;
        Ya.f_2 flowCollector;
        resumed: {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            // Only labels 0 to 3 are valid resume points; anything else means an
                            // impossible resume.
                            throw new IllegalStateException(NativeCore.lookup(1696129134));
                        }
                        l_2.b(obj);
                        return y.a;
                    }
                    flowCollector = (Ya.f_2) this.collector;
                    l_2.b(obj);
                    // Resuming after the token call skips straight to the Starting emission.
                    break resumed;
                }
                flowCollector = (Ya.f_2) this.collector;
                l_2.b(obj);
            } else {
                l_2.b(obj);
                flowCollector = (Ya.f_2) this.collector;
                CalibrationState.InProgress inProgress = CalibrationState.InProgress.INSTANCE;
                // The collector is stored before every suspension because this call returns and
                // the next resume reads it back from the field.
                this.collector = flowCollector;
                this.label = 1;
                if (flowCollector.c(inProgress, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            LoginHandler repositoryImpl = viewModel.repository;
            this.collector = flowCollector;
            this.label = 2;
            if (repositoryImpl.generateSessionToken(str, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        CalibrationState.Starting starting = new CalibrationState.Starting(str);
        // The collector is not needed after the last emission, so it is cleared before it.
        this.collector = null;
        this.label = 3;
        if (flowCollector.c(starting, this) == coroutineSuspended) {
            return coroutineSuspended;
        }
        return y.a;
    }
}
