/*
 * Suspend lambda that sees each submission state. On a Starting state it copies the ticket number
 * and ticket id from the HelpSupportResponse into the ContactUsViewModel. All other states are
 * ignored. The body never suspends, so there is no label state machine, and only a failure carried
 * in the argument is rethrown.
 */
package app.helpsupport;

import com.miterel.biometricselfenrolment.data.remote.model.HelpSupportResponse;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import state.CalibrationState;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.helpandsupport.HelpAndSupportFormViewModel$submitHelpAndSupport$2", f = "HelpAndSupportFormViewModel.kt", l = {}, m = "invokeSuspend")
public final class SubmitHelpSupportResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object result;
    public final ContactUsViewModel viewModel;

    public SubmitHelpSupportResultHandler(ContactUsViewModel viewModel, Continuation<? super SubmitHelpSupportResultHandler> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        SubmitHelpSupportResultHandler handler = new SubmitHelpSupportResultHandler(this.viewModel, (Continuation) completion);
        // The state being observed is kept in this field, because invokeSuspend reads it from
        // there rather than from its argument.
        handler.result = value;
        return (Continuation<Unit>) (Continuation) handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SubmitHelpSupportResultHandler) (Object) this.create((CalibrationState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        ResultKt.throwOnFailure(value);
        CalibrationState state = (CalibrationState) this.result;
        if (state instanceof CalibrationState.Starting) {
            // data is cast to HelpSupportResponse, so a Starting state holding any other type
            // throws ClassCastException here.
            Object data = ((CalibrationState.Starting) state).data;
            HelpSupportResponse response = (HelpSupportResponse) data;
            // String.valueOf turns a null response or a null ticket number into the text "null",
            // so ticketNumber always holds a string after a Starting state.
            String ticketNumber = String.valueOf(response != null ? response.getTicketNumber() : null);
            ContactUsViewModel viewModel = this.viewModel;
            viewModel.ticketNumber = ticketNumber;
            response = (HelpSupportResponse) data;
            // Unlike ticketNumber, ticketId stays null when the response or its id is null.
            viewModel.ticketId = response != null ? response.getTicketId() : null;
        }

        return Unit.INSTANCE;
    }
}
