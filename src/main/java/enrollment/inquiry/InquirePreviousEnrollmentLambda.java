/*
 * Coroutine state machine for a flow body. It emits CalibrationState.InProgress, then calls
 * inquireEnrollment on the API service reached through the view model's repository, with a request
 * built from identityNumber and identityType. It then emits CalibrationState.Starting holding the
 * response. label marks the resume point (0 start, 1 after the first emit, 2 after the call, 3
 * after the last emit), and L$0 keeps the FlowCollector across suspensions.
 */
package enrollment.inquiry;

import app.di.component.PolyVector;
import kotlin.ResultKt;
import kotlin.Unit;
import app.net.ApiService;
import app.strings.NativeCore;
import com.miterel.biometricselfenrolment.data.remote.model.HajjInquireRequest;
import kotlin.coroutines.Continuation;
import repository.EnrollmentRepository;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import state.CalibrationState;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInqueryViewModel$inquirePreviousEnrollment$1", f = "EnrollmentInqueryViewModel.kt", l = {26, 28, 28}, m = "invokeSuspend")
public final class InquirePreviousEnrollmentLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    // Resume point for invokeSuspend; see the dispatch below.
    public int label;
    // The FlowCollector receiver, saved here because locals do not survive a suspension.
    public Object L$0;
    public final EnrollmentInquiryViewModel viewModel;

    public InquirePreviousEnrollmentLambda(EnrollmentInquiryViewModel enrollmentInquiryViewModel, Continuation<? super InquirePreviousEnrollmentLambda> continuation) {
        // Arity 2: the collector and the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = enrollmentInquiryViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        InquirePreviousEnrollmentLambda inquirePreviousEnrollmentLambda = new InquirePreviousEnrollmentLambda(this.viewModel, (Continuation) continuation);
        inquirePreviousEnrollmentLambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) inquirePreviousEnrollmentLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call starts a fresh instance at label 0 with the collector copied in by create, so
        // runs never share state.
        return ((InquirePreviousEnrollmentLambda) (Object) create((FlowCollector) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FlowCollector flowCollector;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        request:
        {
            // Resumption re-enters here, and the label picks the step after the suspension that
            // just finished.
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            // Any label other than 0 to 3 means invokeSuspend was resumed in an
                            // impossible state.
                            throw new IllegalStateException(NativeCore.d(1162069549));
                        }
                        // Label 3: the final emit has finished, so the body is done.
                        ResultKt.throwOnFailure(obj);
                        return Unit.INSTANCE;
                    }
                    // Resumed after the inquiry call: obj already holds its result
                    flowCollector = (FlowCollector) this.L$0;
                    ResultKt.throwOnFailure(obj);
                    break request;
                }
                // Label 1: the in-progress emit finished, so the collector is restored and control
                // falls through to the request.
                flowCollector = (FlowCollector) this.L$0;
                ResultKt.throwOnFailure(obj);
            } else {
                // ResultKt.throwOnFailure rethrows if the coroutine was resumed with a failure.
                ResultKt.throwOnFailure(obj);
                flowCollector = (FlowCollector) this.L$0;
                this.L$0 = flowCollector;
                this.label = 1;
                // If emit suspends, COROUTINE_SUSPENDED is returned and a later resume arrives
                // with label 1.
                if (flowCollector.emit(CalibrationState.InProgress.INSTANCE, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            EnrollmentInquiryViewModel enrollmentInquiryViewModel = this.viewModel;
            // The identity fields are read at this step, not when the lambda is created, so values
            // set before it runs are the ones sent.
            HajjInquireRequest hajjInquireRequest = new HajjInquireRequest(enrollmentInquiryViewModel.identityNumber, enrollmentInquiryViewModel.identityType);
            EnrollmentRepository appComponent = enrollmentInquiryViewModel.repository;
            this.L$0 = flowCollector;
            this.label = 2;
            // label is set to 2 first, so if the call suspends, its response arrives as obj on the
            // next resume.
            obj = ((ApiService) ((PolyVector) appComponent.dataSource).polynomials).inquireEnrollment(hajjInquireRequest, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Whether it came back directly or on resume, the response is wrapped in Starting.
        CalibrationState.Starting p = new CalibrationState.Starting(obj);
        // The collector is cleared before the final emit, since no later step needs the reference.
        this.L$0 = null;
        this.label = 3;
        if (flowCollector.emit(p, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
