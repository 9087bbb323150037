/*
 * Serves one of two roles, depending on how it is built. As a Mapper it asks an
 * UrlDetectionReporter whether a URL detection event is allowed. As a validation listener it shows
 * a message on an input field of a host view chosen by typeTag.
 */
package app.payment.card;

import app.scanner.ui.FormView;
import app.scanner.ui.PaymentSession;
import app.util2.Mapper;

import app.validation.CardValidationState;

import android.widget.EditText;

import com.peltara.bluffdale.messages.safe_browsing.URLDetectionEvent;
import com.peltara.safebrowsingcore.internal.UrlDetectionReporter;

public final class DispatchingListener implements CardValidationState.Listener, Mapper {
    public final Object context;

    public final Object data;

    public final int typeTag;

    @Override
    public Object map(Object it) {
        // For mapping, context must be an UrlDetectionReporter, data a URLDetectionEvent, and the input a Boolean.
        return ((UrlDetectionReporter) this.context).checkEventAllowed(((URLDetectionEvent) this.data), ((Boolean) it));
    }

    @Override
    public void onMessage(String message) {
        // Tag 0 treats context as a CardFormFragment, and any other tag treats it as a
        // PaymentSession whose host is a FormView. An owner of the wrong type makes the cast throw
        // a ClassCastException.
        switch (this.typeTag) {
            default:
                Object container = ((PaymentSession) this.context).getHostOrThrow();
                EditText target = (EditText) this.data;
                FormView view = (FormView) container;
                view.showError(target, message);
                return;
            case 0:
                CardFormView container2 = ((CardFormFragment) this.context).getHostOrThrow();
                EditText editText = (EditText) this.data;
                CardFormView view2 = container2;
                view2.showError(editText, message);

        }
    }

    public DispatchingListener(int dispatchType, Object owner, Object input) {
        this.typeTag = dispatchType;
        this.context = owner;
        this.data = input;
    }

}
