/*
 * Fragment that reads an array of action results from its arguments when its view is created and,
 * once content is ready, attaches itself to its host as the error data source. If no array is
 * present, it publishes a UI-component error through the parent fragment manager's result channel
 * instead, keyed by the base fragment class name.
 */
package app.ui.error;

import app.checkout.model.ActionResult;

import app.checkout.ui2.BaseUiComponentFragment;
import app.checkout.ui2.UiErrorFactory;

import app.payment2.ErrorCode;
import app.payment2.ErrorDetails;

import android.os.Bundle;
import android.view.View;

import java.util.Optional;

import app.strings.NativeCore;

public class ErrorFragment extends BaseUiComponentFragment<ErrorListener> implements ErrorDataSource {

    public ActionResult[] resultItems;

    @Override
    public final void onContentReady() {
        // resultItems is set only in onViewCreated or by direct assignment to the public field;
        // null here means the argument was missing.
        if (resultItems != null) {
            getHostOrThrow().attach(this);
            return;
        }
        var error = new ErrorDetails(ErrorCode.ERROR_CODE_UI_COMPONENT, NativeCore.getString(1171089851));
        var result = new Bundle(); {
            result.putParcelable(NativeCore.getString(256374557), error);
        }
        getParentFragmentManager().setFragmentResult(BaseUiComponentFragment.class.getName(), result);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        resultItems = (ActionResult[]) requireArguments()
                .getParcelableArray(NativeCore.getString(1442554562));
    }

    @Override
    public final ActionResult[] getResultItems() {
        var error = new UiErrorFactory(2);
        // Throws the factory's exception instead of returning null when the items were never
        // loaded.
        return Optional.ofNullable(resultItems).orElseThrow(error);
    }
}
