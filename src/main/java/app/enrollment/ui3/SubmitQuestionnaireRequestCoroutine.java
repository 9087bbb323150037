/*
 * Runs the questionnaire submission as a flow body: it emits CalibrationState.InProgress, sends
 * the view model's request through its submit service, and emits the returned value wrapped in
 * CalibrationState.Starting. create() makes a per-collection instance holding the collector.
 * invokeSuspend is a state machine whose label records where to resume: 1 after the first emit, 2
 * after the submit call, 3 after the final emit. Each step that does not suspend continues
 * straight into the next on the same call.
 */
package app.enrollment.ui3;

import app.di.component.ApplicantUuidFetcher;
import app.strings.NativeCore;

import com.miterel.biometricselfenrolment.data.remote.model.QuestionnaireSubmitRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

import state.CalibrationState;

/**
 * Flow body for questionnaire submission.
 *
 * <ol>
 *   <li>Emits {@link CalibrationState.InProgress}.</li>
 *   <li>Submits the view model's {@link HostVisaFormViewModel#request} through
 *   {@link HostVisaFormViewModel#submitService}.</li>
 *   <li>Wraps the result in {@link CalibrationState.Starting} and emits it.</li>
 * </ol>
 */
@DebugMetadata(
        c = "com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormViewModel$submitQuestionnaireRequest$2",
        f = "HostVisaFormViewModel.kt",
        l = {56, 57, 57},
        m = "invokeSuspend")
public final class SubmitQuestionnaireRequestCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    // 0 at start; set to the next resume point just before each suspending call.
    public int label;
    // Holds the FlowCollector across suspensions and is cleared once the final emit starts, since
    // nothing later reads it.
    public Object collector;
    public final HostVisaFormViewModel viewModel;

    public SubmitQuestionnaireRequestCoroutine(
            HostVisaFormViewModel viewModel,
            Continuation<? super SubmitQuestionnaireRequestCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    // Gives each collection its own instance, sharing only the view model, so label and collector
    // state never mix between runs.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        SubmitQuestionnaireRequestCoroutine coroutine =
                new SubmitQuestionnaireRequestCoroutine(viewModel, (Continuation<? super SubmitQuestionnaireRequestCoroutine>) continuation);
        coroutine.collector = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public Object invoke(Object param1, Object param2) {
        // Always creates a new instance from the collector and continuation instead of running
        // this one.
        return ((SubmitQuestionnaireRequestCoroutine) (Object) create((FlowCollector) param1, (Continuation) param2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object input) {
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        FlowCollector collector;
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(input);
                collector = (FlowCollector) this.collector;
                CalibrationState.InProgress inProgress = CalibrationState.InProgress.INSTANCE;
                // Kept in the field because the submit step reads it back after a resumption.
                this.collector = collector;
                label = 1;
                // On suspension the caller gets COROUTINE_SUSPENDED and this object is resumed
                // later, entering case 1.
                if (collector.emit(inProgress, this) == result) {
                    return result;
                }
                break;
            // Resumed after InProgress was emitted; breaks out to the submit step below, the same
            // place the non-suspended path of case 0 reaches.
            case 1:
                collector = (FlowCollector) this.collector;
                ResultKt.throwOnFailure(input);
                break;
            // Resumed with the submit service's result in input; a failed submit is rethrown by
            // throwOnFailure, so no Starting state is emitted.
            case 2: {
                collector = (FlowCollector) this.collector;
                ResultKt.throwOnFailure(input);

                // Same wrapping and emit as the non-suspended path at the end of the method.
                CalibrationState.Starting starting = new CalibrationState.Starting(input);
                this.collector = null;
                label = 3;
                if (collector.emit(starting, this) == result) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            // Final resume after the Starting emit; only a failure is left to surface.
            case 3:
                ResultKt.throwOnFailure(input);
                return Unit.INSTANCE;
            // Unreached for labels 0 to 3, the only values this class sets.
            default:
                throw new IllegalStateException(NativeCore.lookup(1294043912));
        }

        // Reads the view model's fields on every run; the request is the single instance the view
        // model created, so each submission sends whatever it holds at that moment.
        HostVisaFormViewModel vm = this.viewModel;
        ApplicantUuidFetcher submitService = vm.submitService;
        QuestionnaireSubmitRequest request = vm.request;
        this.collector = collector;
        // Label 2 is set before the call so that a suspending submit resumes into case 2.
        label = 2;
        input = submitService.invoke(request, this);
        // A result returned without suspending is used right here instead of going through case 2.
        if (input == result) {
            return result;
        }
        CalibrationState.Starting starting = new CalibrationState.Starting(input);
        this.collector = null;
        label = 3;
        // Returns COROUTINE_SUSPENDED if the emit suspends, otherwise Unit to finish the body.
        return (collector.emit(starting, this) == result) ? result : Unit.INSTANCE;
    }
}
