package com.miterel.biometricselfenrolment.presentation.facecapture;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.FaceCheckParamsResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.session3.EnrollmentState;
import livecapture.FaceCaptureViewModel;

/**
 * The face capture, joined to the host (the intent the face intro's screens build), with the view
 * model that the service component builds (provider 1) where Hilt would keep it (Hilt finds none by
 * its hidden key: README).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaceCaptureActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** The capture screen for a live check that needs the face SDK. */
    static FaceCaptureActivity start(Application app) {
        EnrollmentState.faceCheckParams = new Gson().fromJson("{\"live_checks\":[{\"name\":\"light\"}],\"photo_checks\":[],"
                + "\"verification_score\":50}", FaceCheckParamsResponse.class);
        return (FaceCaptureActivity) Start.follow(app, Start.screen(new Intent(app, FaceCaptureActivity.class),
                FaceCaptureActivity.class, FaceCaptureViewModel.class, 1), false);
    }

    /**
     * A live check that needs the face SDK starts it, which stops at the hidden digest
     * name of its model copy (README), so the screen says the camera could not start and OK closes it.
     */
    @Test
    public void theFailedFaceSdkStartEndsTheCapture() {
        Application app = Start.app();
        FaceCaptureActivity screen = start(app);

        assertNotNull("the camera start failure", find(Start.root(screen), app.getString(2131953404)));
        Start.find(Start.root(screen), "OK").performClick();
        assertTrue(screen.isFinishing());
    }

    private static android.view.View find(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
