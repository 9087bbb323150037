package com.telvenor.aaprintscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.TextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture screen's controls (J31): the header sheet hands only new-subject and cancel on
 * through its dispatcher, and the torch listener lights the capture camera's torch only while the
 * torch is not switched off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureControlsTest {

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
}
