/*
 * Coroutine state machine for a flow that loads help-and-support lookups. It first emits the
 * in-progress state. It then asks the repository's ApiService for the lookups container, copies
 * the embassy and category lists into the owning ContactUsViewModel, and emits a Starting state
 * that wraps the container. The label field records which suspension point to resume after: the
 * first emit, the network call or the final emit. The collector field keeps the FlowCollector
 * across suspensions. A failure delivered in result is rethrown by throwOnFailure rather than
 * emitted.
 */
package app.helpsupport;

import com.miterel.biometricselfenrolment.data.remote.model.HelpAndSupportLookupsContainer;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

import app.net.ApiService;
import app.di.component.WorkTagDaoImpl;
import state.CalibrationState;
import app.strings.NativeCore;

/**
 * Fetches help and support lookups.
 */
@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.helpandsupport.HelpAndSupportFormViewModel$getHelpAndSupportLookups$1", f = "HelpAndSupportFormViewModel.kt", l = {74, 76, 83}, m = "invokeSuspend")
public final class FetchLookupsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Resume point: 0 means not started, 1 means after the loading emit, 2 means after the lookup
    // request, and 3 means after the success emit.
    public int label;
    // Holds the FlowCollector passed to create, because local variables do not survive a
    // suspension.
    public Object collector;
    /** The view model whose lookups are being fetched. */
    public final ContactUsViewModel viewModel;

    /**
     * Constructor for FetchLookupsContinuation.
     * @param viewModel The view model.
     * @param completion The completion continuation.
     */
    public FetchLookupsContinuation(ContactUsViewModel viewModel, Continuation<? super FetchLookupsContinuation> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each invocation gets a fresh instance, so two collections never share a label or a
        // collector.
        FetchLookupsContinuation lambda = new FetchLookupsContinuation(this.viewModel, (Continuation) completion);
        lambda.collector = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((FetchLookupsContinuation) (Object) this.create((FlowCollector) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        ContactUsViewModel viewModel = this.viewModel;
        FlowCollector collector;
        // The labeled block lets labels 0 and 1 fall through into the request. Label 2 breaks out
        // past the request, because result already holds the container.
        request: {
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    if (currentLabel != 2) {
                        if (currentLabel != 3) {
                            // Any label other than 0 to 3 means the continuation was resumed in a
                            // state it never sets.
                            throw new IllegalStateException(NativeCore.d(2091257234));
                        }
                        // Label 3: the success emit has finished, so the only remaining work is to
                        // rethrow a failure carried in result.
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    collector = (FlowCollector) this.collector;
                    ResultKt.throwOnFailure(result);
                    break request;
                }
                collector = (FlowCollector) this.collector;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                collector = (FlowCollector) this.collector;
                CalibrationState.InProgress loading = CalibrationState.InProgress.INSTANCE;
                this.collector = collector;
                this.label = 1;
                // If emit suspends, the method returns here and is re-entered later with label 1,
                // continuing at the request.
                if (collector.emit(loading, this) == suspended) {
                    return suspended;
                }
            }
            WorkTagDaoImpl repository = viewModel.repository;
            this.collector = collector;
            this.label = 2;
            // When this call suspends, it later resumes with label 2, and the container arrives as
            // the result argument.
            result = ((ApiService) repository.getDatabase()).getHelpAndSupportLookups(this);
            if (result == suspended) {
                return suspended;
            }
        }
        HelpAndSupportLookupsContainer container = (HelpAndSupportLookupsContainer) result;
        // These four lists are stored on the view model before the Starting state is emitted, so
        // code reacting to that state can read them.
        viewModel.embassies = container.getEmbassies();
        viewModel.supportCategories = container.getSupportCategories();
        viewModel.subCategories = container.getSubCategories();
        viewModel.furtherSubCategories = container.getFurtherSubCategories();
        CalibrationState.Starting success = new CalibrationState.Starting(container);
        // The collector is cleared before the last emit because resumption at label 3 does not use
        // it.
        this.collector = null;
        this.label = 3;
        if (collector.emit(success, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
