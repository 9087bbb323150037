package app.ui.callbacks;

import androidx.lifecycle.Observer;

import com.bribetra.android.dot.face.dto.a_2;
import com.bribetra.android.dot.face.fragment.LivenessCheck2Fragment;
import com.ralnevio.documentreader.api.RfidActivity;

/**
 * Kind 0 forwards to LivenessCheck2Fragment. Other kinds pass a changed Boolean on to
 * RfidActivity.g0.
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
                LivenessCheck2Fragment.K((LivenessCheck2Fragment) this.target, (a_2) obj);
                return;
            default:
                RfidActivity rfidActivity = (RfidActivity) this.target;
                Boolean bool = (Boolean) obj;
                int i = RfidActivity.U;
                rfidActivity.getClass();
                // g0 is called only for a non-null value that differs from J_3, so repeated equal
                // values do not trigger it.
                if (bool == null || bool.booleanValue() == rfidActivity.J_3) {
                    return;
                }
                rfidActivity.g0(bool);
                return;
        }
    }
}
