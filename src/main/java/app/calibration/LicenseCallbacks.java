package app.calibration;

import android.app.Activity;

import com.telvenor.aaprintscannerlic.LicenseView;

/**
 * The licence screen's launch listener: once the scanner may be launched with a stored licence,
 * the screen returns RESULT_OK to the calibration scan that opened it.
 */
public final class LicenseCallbacks implements LicenseView.OnLaunchListener {
    public final Activity activity;

    public LicenseCallbacks(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLaunch() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
