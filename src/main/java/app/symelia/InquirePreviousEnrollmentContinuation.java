/*
 * Suspendable flow body that runs one inquiry of previous enrollments. It emits
 * CalibrationState.InProgress, sends a HajjInquireRequest built from the view model's national ID
 * and Hajj number through the repository's ApiService, then emits CalibrationState.Starting
 * wrapping the EnrollmentsInquiryListResponse. invoke makes a fresh instance through create for
 * each collector and starts invokeSuspend. Whenever emit or the network call returns
 * COROUTINE_SUSPENDED, the method returns it at once and is re-entered later with label telling it
 * where to continue. The collector is kept in a field between steps because locals do not survive
 * a suspension, and any failure delivered on resume is rethrown by ResultKt.throwOnFailure.
 */
package app.symelia;

import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentsInquiryListResponse;
import com.miterel.biometricselfenrolment.data.remote.model.HajjInquireRequest;

import app.di.component.PolyVector;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;

import app.net.ApiService;

import repository.EnrollmentRepository;

import state.CalibrationState;

import app.strings.H_2;

@DebugMetadata(
    c = "com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryViewModel$inquirePreviousEnrollment$2",
    f = "PendingEnrollmentsInquiryViewModel.kt",
    l = {25, 26, 27},
    m = "invokeSuspend"
)
public final class InquirePreviousEnrollmentContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    // View model that supplies the repository and both input strings, read only when the request
    // is built.
    public final PendingEnrollmentsInquiryState state;

    public InquirePreviousEnrollmentContinuation(PendingEnrollmentsInquiryState state,
        Continuation<? super InquirePreviousEnrollmentContinuation> completion) {
        super(2, (Continuation<Object>) completion);
        this.state = state;
    }

    // Each call yields a new instance sharing the same state, with label back at 0, so every
    // collection runs its own state machine.
    @Override
    public final Continuation<Unit> create(Object value,
        Continuation<?> completion) {
        InquirePreviousEnrollmentContinuation continuation =
            new InquirePreviousEnrollmentContinuation(this.state, (Continuation<Object>) completion);
        continuation.collector = value;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    // Entry point called with the collector and the caller's continuation; invokeSuspend starts
    // with Unit as its first result.
    @Override
    public final Object invoke(Object collector, Object continuation) {
        return ((InquirePreviousEnrollmentContinuation) (Object)
            create((FlowCollector) collector, (Continuation<Object>) continuation))
            .invokeSuspend(Unit.INSTANCE);
    }

    public Object collector;
    // Resume point: 0 is the start, 1 follows the InProgress emit, 2 follows the network call, and
    // 3 follows the final emit.
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        FlowCollector collector;

        // Label 2 resumes with the inquiry response and skips straight to emitting it
        emitResponse: {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            throw new IllegalStateException(H_2.d(2061345304));
                        }
                        // Label 3: the final emit has finished, so only a possible failure is left
                        // to surface.
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    collector = (FlowCollector) this.collector;
                    ResultKt.throwOnFailure(result);
                    break emitResponse;
                }
                collector = (FlowCollector) this.collector;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                collector = (FlowCollector) this.collector;

                CalibrationState.InProgress progress = CalibrationState.InProgress.INSTANCE;
                this.collector = collector;
                this.label = 1;
                if (collector.emit(progress, (Continuation<Object>) this)
                    == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            // The ID and Hajj number are read at this step, so edits made before the InProgress
            // emit finishes are included in the request.
            PendingEnrollmentsInquiryState state = this.state;
            EnrollmentRepository repository = state.repository;
            String hajjNumber = state.hajjNumber;
            String nationalId = state.nationalId;
            HajjInquireRequest request = new HajjInquireRequest(nationalId, hajjNumber);
            this.collector = collector;
            this.label = 2;
            // The call either returns the response directly or suspends; in that case the response
            // arrives later as invokeSuspend's result at label 2.
            result = ((ApiService) ((PolyVector) repository.dataSource).polynomials).inquireEnrollmentList(request, (Continuation<Object>) this);
            if (result == coroutineSuspended) {
                return coroutineSuspended;
            }
        }

        CalibrationState.Starting success =
            new CalibrationState.Starting((EnrollmentsInquiryListResponse) result);
        // The collector is cleared before the last suspension because no step after label 3 needs
        // it.
        this.collector = null;
        this.label = 3;
        if (collector.emit(success, (Continuation<Object>) this)
            == coroutineSuspended) {
            return coroutineSuspended;
        }
        return Unit.INSTANCE;
    }
}
