/*
 * Wraps one call to VisaTypeActivity.submitVisaType in a coroutine. invoke makes a fresh instance
 * through create with the activity, embassy and enumber it captured, and invokeSuspend runs the
 * call from label 0. If the call suspends, the coroutine returns COROUTINE_SUSPENDED and later
 * resumes at label 1, where only a failure check remains.
 */
package visatype;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.miterel.biometricselfenrolment.domain.model.Embassy;
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity;

import kotlin.ResultKt;
import kotlin.Unit;

import app.strings.NativeCore;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Calls submitVisaType once for this$0 with the captured embassy and enumber, and finishes with
 * Unit.INSTANCE.
 */
@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity$setUpEnumberUi$1$1", f = "VisaTypeActivity.kt", l = {217}, m = "invokeSuspend")
public final class SetUpEnumberCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0 before calling submitVisaType and 1 after; other values throw IllegalStateException.
    public int label;
    public final VisaTypeActivity this$0;
    public final Embassy $embassy;
    public final String $enumber;

    public SetUpEnumberCoroutine(VisaTypeActivity visaTypeActivity, Embassy embassy, String str, kotlin.coroutines.Continuation<? super SetUpEnumberCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = visaTypeActivity;
        this.$embassy = embassy;
        this.$enumber = str;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // The scope argument is dropped; only the captured activity, embassy and enumber are
        // copied.
        return (kotlin.coroutines.Continuation) new SetUpEnumberCoroutine(this.this$0, this.$embassy, this.$enumber, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke starts a new instance at label 0, so another invoke submits the captured
        // values again.
        return ((SetUpEnumberCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(NativeCore.d(616685583));
            }
            // A failure from the suspended submitVisaType is rethrown here instead of returning
            // Unit.INSTANCE.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // Set before the call so that a suspended submitVisaType resumes in the label 1
            // branch, which only returns Unit.INSTANCE.
            this.label = 1;
            // submitVisaType receives this object as its continuation, so its completion resumes
            // this coroutine.
            if (VisaTypeActivity.submitVisaType(this.this$0, this.$embassy, this.$enumber, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
