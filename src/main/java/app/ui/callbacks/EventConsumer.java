package app.ui.callbacks;

import androidx.lifecycle.Observer;

import app.api.errors.ErrorCodeException;
import app.strings.NativeCore;

import com.bribetra.android.dot.face.dto.Event2;
import com.bribetra.android.dot.face.fragment.FaceCaptureFragment;
import com.ralnevio.documentreader.api.MdlReadActivity;

/**
 * Picks its handling by kind. Kind 0 sends the value to FaceCaptureFragment.handleCameraEvent. Any other kind
 * passes code 6 and an ErrorCodeException with code 900 to MdlReadActivity.notifyResult.
 */
public final class EventConsumer implements Observer {
    public final int kind;
    public final Object target;

    public EventConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        // Used only by the default branch, as the first argument of notifyResult.
        int code = 6;
        switch (this.kind) {
            case 0:
                ((FaceCaptureFragment) this.target).handleCameraEvent((Event2) obj);
                return;
            default:
                MdlReadActivity mdlReadActivity = (MdlReadActivity) this.target;
                // The cast throws ClassCastException unless the value is null or a Void. The value
                // itself is never read.
                Void ignored = (Void) obj;
                mdlReadActivity.notifyResult(code, new ErrorCodeException(900, NativeCore.d(753172393)));
                return;
        }
    }
}
