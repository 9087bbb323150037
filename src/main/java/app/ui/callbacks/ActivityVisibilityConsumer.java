package app.ui.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import app.passport.CapturedStep;

import com.bribetra.android.dot.face.fragment.FaceCaptureFragment;
import com.ralnevio.documentreader.api.MdlReadActivity;

/**
 * Kind 0 forwards a CapturedStep to the face capture fragment. Other kinds show or hide the BLE image of
 * MdlReadActivity.
 */
public final class ActivityVisibilityConsumer implements Observer {
    public final int kind;
    public final Object target;

    public ActivityVisibilityConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                ((FaceCaptureFragment) this.target).handleCaptureStateChange((CapturedStep) obj);
                return;
            default:
                MdlReadActivity mdlReadActivity = (MdlReadActivity) this.target;
                Boolean bool = (Boolean) obj;
                // A null value leaves the visibility as it is.
                if (bool == null) {
                    mdlReadActivity.getClass();
                    return;
                } else {
                    // false gives View.GONE, which takes the view out of the
                    // layout rather than only hiding it.
                    mdlReadActivity.bleImage.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                    return;
                }
        }
    }
}
