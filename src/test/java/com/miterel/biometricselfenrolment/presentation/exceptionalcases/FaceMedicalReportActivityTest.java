package com.miterel.biometricselfenrolment.presentation.exceptionalcases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalfacecapture.IntroExceptionalFaceCaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.medicalreport.FaceReportState;
import app.session3.EnrollmentState;

/**
 * Joined to its host (the intent the face capture's ClickDispatcher builds), with the view model
 * that the service component builds (provider 8) where Hilt would keep it (Hilt finds none by its
 * hidden key: README): with the report's photo kept, submit marks the face case and opens the
 * exceptional face capture.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FaceMedicalReportActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void aKeptReportPhotoMarksTheFaceCaseAndOpensTheExceptionalCapture() {
        Application app = Start.app();
        EnrollmentState.referenceNumber = "cmVwb3J0";
        FaceMedicalReportActivity screen = Start.screen(new Intent(app, FaceMedicalReportActivity.class),
                FaceMedicalReportActivity.class, FaceReportState.class, 8);

        assertTrue(screen.getBinding().submitButton.isEnabled());
        screen.getBinding().submitButton.performClick();

        assertEquals(ApplicantCaseStatus.FaceCase, screen.applicantCaseStatus.getApplicantCaseStatus());
        assertEquals(IntroExceptionalFaceCaptureActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
