package app.ui.callbacks;

import androidx.lifecycle.Observer;

import app.passport.CaptureResult2;
import com.bribetra.android.dot.face.fragment.LivenessCheck2Fragment;
import com.ralnevio.documentreader.api.RfidActivity;

/**
 * Kind 0 forwards to LivenessCheck2Fragment. Other kinds pass a changed Boolean on to
 * RfidActivity.setConnecting.
 */
public final class RfidStateConsumer implements Observer {
    public final int kind;
    public final Object target;

    public RfidStateConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The fragment's capture state observer: a step with its photo is handed on.
                CaptureResult2 state = (CaptureResult2) obj;
                if (state != null) {
                    ((LivenessCheck2Fragment) this.target).onCaptureStateChange(state.result.stepId, state.result.photo);
                }
                return;
            default:
                RfidActivity rfidActivity = (RfidActivity) this.target;
                Boolean bool = (Boolean) obj;
                rfidActivity.getClass();
                // setConnecting is called only for a non-null value that differs from isProcessing, so repeated equal
                // values do not trigger it.
                if (bool == null || bool.booleanValue() == rfidActivity.isProcessing) {
                    return;
                }
                rfidActivity.setConnecting(bool);
                return;
        }
    }
}
