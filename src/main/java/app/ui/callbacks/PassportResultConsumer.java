/*
 * Observer whose handling depends on kind. Kind 0 reports capture completion to
 * FaceCaptureFragment. Kind 1 handles an MdlReadActivity result, either reporting an error or
 * resuming reading. Any other kind logs an event on PassportDetailsActivity when the value is
 * true. The target must match the kind, or the cast throws ClassCastException.
 */
package app.ui.callbacks;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.api.errors.ErrorCodeException;
import app.strings.NativeCore;

import com.bribetra.android.dot.face.fragment.FaceCaptureFragment;
import com.ralnevio.documentreader.api.MdlReadActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import mdl.ReaderState;
import reader.ReaderViewModel;

public final class PassportResultConsumer implements Observer {
    public final int kind;
    public final Object target;

    public PassportResultConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ((FaceCaptureFragment) this.target).handleCaptureDone((Void) obj);
                return;
            case 1:
                MdlReadActivity mdlReadActivity = (MdlReadActivity) this.target;
                ErrorCodeException errorCodeException = (ErrorCodeException) obj;
                // A non-null error goes to notifyResult with code 4 and stops here. The steps below run only
                // for a null value.
                if (errorCodeException != null) {
                    mdlReadActivity.notifyResult(4, errorCodeException);
                    return;
                }
                // startAnimation is called only while the activity is resumed, so a result that arrives in the
                // background skips it.
                if (mdlReadActivity.getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    mdlReadActivity.startAnimation();
                }
                // Reading is started again only when bleItems is set and the state is neither
                // READING_BLE nor CONNECTING_BLE, so a read already under way is not restarted.
                // For example, state CONNECTING_BLE skips start.
                ReaderViewModel viewModel = mdlReadActivity.viewModel;
                LiveData state = viewModel.state;
                if (viewModel.bleItems != null && state.getValue() != ReaderState.READING_BLE
                        && state.getValue() != ReaderState.CONNECTING_BLE) {
                    viewModel.start(mdlReadActivity);
                }
                return;
            default:
                PassportDetailsActivity passportDetailsActivity = (PassportDetailsActivity) this.target;
                // A null value throws NullPointerException on unboxing, and false does nothing.
                if (((Boolean) obj).booleanValue()) {
                    passportDetailsActivity.getEventTracker().logEvent(NativeCore.d(571848475), null);
                    return;
                }
                return;
        }
    }
}
