package com.miterel.biometricselfenrolment.presentation.exceptionalcases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintsExceptionType;
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus;
import com.miterel.biometricselfenrolment.presentation.exceptionalcases.exceptionalhandcapture.IntroExceptionalHandCaptureActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.medicalreport.FingerprintReportState;
import app.session3.EnrollmentState;

/**
 * Nothing in the tree starts this screen (README); it is tested with the view model that the service
 * component builds (provider 11) where Hilt would keep it (Hilt finds none by its hidden key): after a
 * face exception, the picked finger exception and the kept report photo make the combined case and
 * open the exceptional hand capture.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FingerprintMedicalReportActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void aPickedExceptionAfterAFaceCaseMakesTheCombinedCase() {
        Application app = Start.app();
        FingerprintsExceptionType injured = new FingerprintsExceptionType(2, "Injured");
        EnrollmentState.fingerprintErrors = Arrays.asList(new FingerprintsExceptionType(1, "Missing"), injured);
        EnrollmentState.deviceId = "cmVwb3J0";
        Start.component().applicantCaseStatusProvider.get().setApplicantCaseStatus(ApplicantCaseStatus.FaceCase);
        FingerprintMedicalReportActivity screen = Start.screen(new Intent(app, FingerprintMedicalReportActivity.class),
                FingerprintMedicalReportActivity.class, FingerprintReportState.class, 11);

        AutoCompleteTextView type = screen.getBinding().exceptionType;
        type.setText("Injured", false);
        type.getOnItemClickListener().onItemClick(null, null, 1, 1);
        assertTrue(screen.getBinding().submitButton.isEnabled());
        screen.getBinding().submitButton.performClick();

        assertEquals(ApplicantCaseStatus.FaceCaseAndFingersCase, screen.applicantCaseStatus.getApplicantCaseStatus());
        assertSame(injured, EnrollmentState.fingerprintException);
        assertEquals(IntroExceptionalHandCaptureActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
