package com.telvenor.aaprintscannercalibration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.telvenor.aaprintscanner.ActivityHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The calibration's SDK side: the calibration view builds the camera and the calibration screen; when the
 * result is in, the gauge completes, the camera is let go and the measure reaches the listener,
 * which stores it as the device's calibration data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalibrationViewTest {

    @Test
    public void theFinishedResultIsHandedOnAndStoredAsCalibrationData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[][] measured = new byte[1][];
        CalibrationView view = new CalibrationView(activity, new CalibrationView.InitParams(),
                result -> {
                    measured[0] = result;
                    ActivityHandler.setCalibrationData(activity, result);
                });
        activity.setContentView(view);
        assertSame(view.calibrator, CalibrationHolder.calibrator);
        assertEquals(5, view.screen.fingerPanel.leftViews[0].getChildCount()); // the one-finger diagram's fingers
        assertEquals(ActivityHandler.CalibrationDataStatus.Missing, ActivityHandler.checkCalibrationData(activity));

        ErrorPanel result = new ErrorPanel();
        result.size = 480;
        result.distance = 120;
        result.finished = true;
        view.screen.showResult(result);
        new ShowResultRunnable(view.screen).run();

        assertNotNull(measured[0]);
        assertEquals("{\"size\":480,\"distance\":120,\"angle\":0.00,\"score\":0.000}", new String(measured[0]));
        assertEquals(ActivityHandler.CalibrationDataStatus.Valid, ActivityHandler.checkCalibrationData(activity));

        view.onDestroy();
        assertNull(CalibrationHolder.calibrator);
    }

    @Test
    public void theDiagramCentresTheTargetFingerAtItsDepth() {
        FingerDiagramView.widthScale = FingerDiagramView.heightScale = FingerDiagramView.dpScale = 1F;
        CalibrationScreen.screenWidth = CalibrationScreen.screenHeight = 1F;
        try {
            FingerDiagramView diagram = new FingerDiagramView(RuntimeEnvironment.getApplication(), Side.Left, CaptureMode.OneFinger);
            FingerDiagramView.FingerView finger = null;
            for (FingerDiagramView.FingerView view : diagram.fingerViews) {
                if (view != null && view.finger == FingerType.LM) finger = view;
            }
            diagram.setTargetFinger(FingerType.LM);
            assertEquals(1280F, finger.verticalOffset + finger.bounds.centerY(), 1F);
        } finally {
            FingerDiagramView.widthScale = FingerDiagramView.heightScale = FingerDiagramView.dpScale = 0F;
            CalibrationScreen.screenWidth = CalibrationScreen.screenHeight = 0F;
        }
    }
}
