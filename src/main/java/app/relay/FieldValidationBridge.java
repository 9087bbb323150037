/*
 * Bridges two events to actions on a pair of objects. A Boolean from a publisher is handed to
 * runEither along with two adapter actions. A validation message is shown as an error on an input
 * field through the hosting form.
 */
package app.relay;

import android.widget.EditText;

import app.checkout.ui2.BaseUiComponentFragment;
import app.scanner.ui.FormView;
import app.util2.Publisher;
import app.validation.CardValidationState;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

/**
 * For accept, target and field must be an InitializerCallAdapter and an InitializerStartAdapter.
 * For onMessage they must be a fragment and its EditText.
 */
public final class FieldValidationBridge implements Publisher, CardValidationState.Listener {

    public final Object target;
    public final Object field;

    public FieldValidationBridge(Object target, Object field) {
        this.target = target;
        this.field = field;
    }

    @Override
    public void accept(Object o) {
        // Both adapters are passed as method references, so neither runs until runEither invokes
        // one with the Boolean.
        SafeBrowsingInitializer.runEither(
                ((InitializerCallAdapter) target)::call,
                ((InitializerStartAdapter) field)::call,
                (Boolean) o);
    }

    @Override
    public void onMessage(String str) {
        final BaseUiComponentFragment fragment = (BaseUiComponentFragment) target;
        // The fragment's host must be a FormView, or the cast on the next line throws.
        final EditText view = (EditText) field;
        ((FormView) fragment.getHostOrThrow()).showError(view, str);
    }

}
