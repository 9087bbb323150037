package com.miterel.biometricselfenrolment.presentation.scancalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.telvenor.aaprintscannerlic.LicenseStatus;
import com.telvenor.aaprintscannerlic.LicenseView;
import com.telvenor.aaprintscannerlic.SpinnerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scanner licence screen checks the licence through the licence library (its stand-in
 * refuses), takes a key, and a request for a licence with it fails, so the screen shows the error
 * and does not return RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalibrationLicenseActivityTest {

    @Test
    public void aKeyIsTakenButNoLicenceIsMadeSoTheScreenShowsTheError() {
        CalibrationLicenseActivity activity = Robolectric.buildActivity(CalibrationLicenseActivity.class).setup().get();
        LicenseView view = (LicenseView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(LicenseStatus.Missing, view.licenseStatus);

        view.lockView.keyField.setText("KEY-1");
        assertEquals(SpinnerView.ButtonType.SEND, view.actionButton.buttonType);

        LicenseView.requestLicense(view, view.lockView.getKeyCode());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SpinnerView.ButtonType.ERROR, view.actionButton.buttonType);
        assertFalse(activity.isFinishing());
    }
}
