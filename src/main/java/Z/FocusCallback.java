package Z;

import com.ralnevio.common.BaseCameraFragment;
import com.ralnevio.documentreader.api.CaptureActivity3;
import com.ralnevio.documentreader.api.DocumentUiFragment;

/**
 * Shows the outcome of a tap-to-focus on the capture screen: the focus square turns green when
 * focus was found and red when not, and fades.
 */
public final class FocusCallback implements BaseCameraFragment.AutoFocusCallback {
    public final CaptureActivity3 activity;

    public FocusCallback(CaptureActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success) {
        DocumentUiFragment ui = activity.uiFragment;
        if (ui == null) {
            return;
        }
        int color = activity.getResources().getColor(success ? com.ralnevio.common.R.color.reg_green_ok : com.ralnevio.common.R.color.reg_red_fail);
        int size = (int) activity.getResources().getDimension(com.ralnevio.common.R.dimen.reg_auto_focus_square_size);
        ui.showFocusSquare(color, size, true);
    }
}
