/*
 * Runs as a coroutine that subscribes an EmailInfoActivity to its view model's resultFlow and, for
 * every Pair emitted there, lets the activity handle it and then finish. invoke builds a fresh
 * instance through create and starts it at label 0, where the subscription is made. The coroutine
 * then stays suspended inside collect, and it leaves only by a thrown failure or by the final
 * KotlinNothingValueException.
 */
package emailinfo;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import app.strings.NativeCore;

import app.ui2.BaseActivity;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity$validateEmailListener$1", f = "EmailInfoActivity.kt", l = {111}, m = "invokeSuspend")
public final class ValidateEmailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Resumption point: 0 before subscribing and 1 once collect has been entered; any other value
    // throws IllegalStateException.
    public int label;
    public final EmailInfoActivity this$0;

    /** Hands each emitted result to the activity and finishes it. */
    public static final class ValidationResultCollector<T> implements kotlinx.coroutines.flow.FlowCollector {
        public final EmailInfoActivity self;

        public ValidationResultCollector(EmailInfoActivity emailInfoActivity) {
            this.self = emailInfoActivity;
        }

        @Override
        public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
            // Each emitted value must be a Pair, otherwise this cast throws ClassCastException
            // inside the collection.
            Pair result = (Pair) obj;
            EmailInfoActivity baseActivity = this.self;
            baseActivity.handleResult(result);
            // finish() follows handleResult, so the activity handles the result before it is asked
            // to close.
            baseActivity.finish();
            return Unit.INSTANCE;
        }
    }

    public ValidateEmailCoroutine(EmailInfoActivity emailInfoActivity, kotlin.coroutines.Continuation<? super ValidateEmailCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = emailInfoActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object obj, kotlin.coroutines.Continuation<?> continuation) {
        // The scope argument is ignored; only the activity is carried into the new instance.
        return (kotlin.coroutines.Continuation) new ValidateEmailCoroutine(this.this$0, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ValidateEmailCoroutine) (Object) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(NativeCore.d(850338772));
            }
            // A resumed collection only rethrows a stored failure here before reaching the final
            // throw.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            EmailInfoActivity emailInfoActivity = this.this$0;
            kotlinx.coroutines.flow.MutableSharedFlow resultFlow = emailInfoActivity.getViewModel().resultFlow;
            ValidationResultCollector validationResultCollector = new ValidationResultCollector(emailInfoActivity);
            // label is set before collect so that a resumption after suspension takes the label 1
            // branch.
            this.label = 1;
            if (resultFlow.collect(validationResultCollector, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Collecting never completes normally
        throw new kotlin.KotlinNothingValueException();
    }
}
