package com.telvenor.aaprintscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The fingerprint capture: without a valid scanner licence (the licence library's stand-in
 * refuses) a capture does not start and the caller gets the licence's status; the capture
 * screen's controls: the header sheet hands only new-subject and cancel on through its
 * dispatcher, and the torch listener lights the camera's torch only while it is not switched off;
 * the finger overlay's outline sizes and target depth.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureControlsTest {

    @Test
    public void aCaptureDoesNotStartWithoutALicence() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> told = new ArrayList<>();
        ActivityHandler handler = new ActivityHandler(activity, new ActivityHandler.ExternalCallback() {
            @Override public void onCaptureSaved(String filePath) { told.add("saved"); }
            @Override public void onCaptureCanceled() { told.add("canceled"); }
            @Override public void onCaptureProcessed(String filePath) { told.add("processed"); }
            @Override public boolean[] getRecaptureFingers(ActivityHandler.CaptureResult[] results) { return new boolean[0]; }
            @Override public String getRecaptureDialogMessage(ActivityHandler.CaptureResult[] results) { return ""; }
        }, new ActivityHandler.Params());
        ActivityHandler.CaptureProfile profile = new ActivityHandler.CaptureProfile();
        profile.subjectId = "subject-1";
        try {
            handler.startCapture(profile);
            fail("a capture must not start without a licence");
        } catch (Exception refused) {
            assertEquals("Fingerprint scanner licence Missing", refused.getMessage());
        }
        assertEquals("subject subject-1: licence Missing", handler.captureLog);
        assertTrue(told.isEmpty());
        assertEquals(activity, ActivityHandler.getActivity());
    }

    @Test
    public void theStatusDispatcherPassesOnlyNewSubjectAndCancel() {
        ScanMode sheet = new ScanMode(RuntimeEnvironment.getApplication(), null);
        List<ScanMode.NewSubjectType> handled = new ArrayList<>();
        sheet.actionHandler = (type, event) -> handled.add(type);
        ActionDispatcher dispatcher = new ActionDispatcher(sheet);

        dispatcher.dispatch(ScanMode.NewSubjectType.Score, null);
        dispatcher.dispatch(ScanMode.NewSubjectType.NewSubject, new NoOpHolder());
        dispatcher.dispatch(ScanMode.Action.Cancel, null);
        sheet.retry();

        assertEquals(List.of(ScanMode.NewSubjectType.NewSubject, ScanMode.NewSubjectType.Cancel,
                ScanMode.NewSubjectType.Reset), handled);
    }

    @Test
    public void theTorchFollowsItsListenerUnlessSwitchedOff() {
        CameraController2 camera = new CameraController2(new TextureView(RuntimeEnvironment.getApplication()));
        ActivityHandler.mTorchMode = new ActivityHandler.TorchMode(camera);
        try {
            new TorchListener().onTorchToggled(true);
            assertTrue(camera.torchOn);
            new TorchListener().onTorchToggled(false);
            assertFalse(camera.torchOn);

            ActivityHandler.TorchMode.off = true;
            new TorchListener().onTorchToggled(true);
            assertFalse(camera.torchOn);
        } finally {
            ActivityHandler.TorchMode.off = false;
            ActivityHandler.mTorchMode = null;
        }
    }

    @Test
    public void theFourFingerOutlineHeightIsPositive() {
        FingerPositionView.unitScaleZ = 1F;
        try {
            FingerPositionView view = new FingerPositionView(RuntimeEnvironment.getApplication(), HandSide.Left, TouchMode.FourFinger);
            assertEquals(640F, view.getFingerRect().top, 0F);
        } finally {
            FingerPositionView.unitScaleZ = 0F;
        }
    }

    @Test
    public void theTargetFingerIsCentredAtItsDepth() {
        FingerPositionView.unitScaleX = FingerPositionView.unitScaleY = FingerPositionView.unitScaleZ = 1F;
        ScanScreen.screenHeight = 1F;
        try {
            FingerPositionView view = new FingerPositionView(RuntimeEnvironment.getApplication(), HandSide.Left, TouchMode.OneFinger);
            view.setTargetFinger(FingerId.LM);
            FingerPositionView.FingerIndicator finger = view.fingerViews[2];
            assertEquals(1280F, finger.offsetY + finger.bounds.centerY(), 1F);
        } finally {
            FingerPositionView.unitScaleX = FingerPositionView.unitScaleY = FingerPositionView.unitScaleZ = 0F;
            ScanScreen.screenHeight = 0F;
        }
    }
}
