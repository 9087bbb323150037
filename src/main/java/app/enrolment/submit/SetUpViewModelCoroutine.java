/*
 * Subscribes ConfirmationActivity to its view model's error events for as long as the coroutine
 * lives. It collects the shared flow coroutineScope with a ViewModelStateCollector, which passes
 * each (error code, message) pair to the activity's handleError. Because collection never returns,
 * both the direct path and the resumed path end by throwing KotlinNothingValueException, and only
 * cancellation or a failure stops the coroutine.
 */
package app.enrolment.submit;

import com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity;

import app.strings.NativeCore;
import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationActivity$setUpViewModel$1", f = "ConfirmationActivity.kt", l = {205}, m = "invokeSuspend")
public final class SetUpViewModelCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ConfirmationActivity activity;

    public SetUpViewModelCoroutine(ConfirmationActivity confirmationActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = confirmationActivity;
    }

    public final Continuation create(Object obj, Continuation continuation) {
        return new SetUpViewModelCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetUpViewModelCoroutine)create((CoroutineScope)obj, (Continuation)obj2)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            ConfirmationActivity confirmationActivity = this.activity;
            kotlinx.coroutines.flow.MutableSharedFlow sharedFlow = confirmationActivity.getViewModel().coroutineScope;
            // The collector holds the activity so that each emitted pair reaches handleError on
            // that same instance.
            ViewModelStateCollector replayedCollector = new ViewModelStateCollector<>(this.activity);
            // Set before collect, so a suspension resumes in the branch for label 1.
            this.label = 1;
            // Collecting a shared flow never completes normally
            if (sharedFlow.collect(replayedCollector, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            throw new KotlinNothingValueException();
        }
        // On resumption throwOnFailure rethrows a collection failure, such as cancellation;
        // otherwise the unreachable end is signalled.
        if (i == 1) {
            ResultKt.throwOnFailure(obj);
            throw new KotlinNothingValueException();
        }
        // Reached only with a label this machine never sets.
        throw new IllegalStateException(NativeCore.lookup(480656279));
    }
}
