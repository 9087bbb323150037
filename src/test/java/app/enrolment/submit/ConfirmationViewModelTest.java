package app.enrolment.submit;

import static org.junit.Assert.assertEquals;

import app.di.component.ActivityRetainedComponent;
import app.di.component.AppComponent;
import app.di.component.BaseApplication;
import app.di.component.ServiceComponent;

import com.google.gson.Gson;
import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.EnrollmentSummaryResponse;
import com.miterel.biometricselfenrolment.domain.model.ApplicantCaseStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** H: the case of an enrolment resumed from its summary (for payment), read from the biometric data it holds. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ConfirmationViewModelTest {
    private ConfirmationViewModel viewModel;

    @Before
    public void setUp() {
        AppComponent component = (AppComponent) ((BaseApplication) Start.app()).generatedComponent();
        // as the service component builds it (provider 2)
        ServiceComponent owner = new ServiceComponent(component, new ActivityRetainedComponent(component));
        viewModel = (ConfirmationViewModel) new ServiceComponent.SwitchingProvider<Object>(component, owner, 2).get();
        viewModel.setUseSummary(true);
    }

    private ApplicantCaseStatus caseOf(String... types) {
        StringBuilder data = new StringBuilder();
        for (String type : types) data.append(data.length() == 0 ? "" : ",").append("{\"type\":\"").append(type).append("\"}");
        viewModel.setEnrollmentSummary(new Gson().fromJson(
                "{\"summary\":{\"biometric_data\":[" + data + "]}}", EnrollmentSummaryResponse.class));
        return viewModel.resolveCaseStatus();
    }

    @Test
    public void aPhotoAndFingerprintsMakeANormalCaseWhateverElseIsThere() {
        assertEquals(ApplicantCaseStatus.Normal, caseOf("FaceExceptionImage", "ApplicantPhoto", "Fingerprint"));
    }

    @Test
    public void exemptionImagesNameTheExceptionalCase() {
        assertEquals(ApplicantCaseStatus.FaceCase, caseOf("FaceExceptionImage", "Fingerprint"));
        assertEquals(ApplicantCaseStatus.FingersCase, caseOf("ApplicantPhoto", "FingerprintsExceptionImage"));
        assertEquals(ApplicantCaseStatus.FaceCaseAndFingersCase, caseOf("FaceExceptionImage", "FingerprintsExceptionImage"));
    }

    @Test
    public void noBiometricsAtAllIsTheAgeCase() {
        assertEquals(ApplicantCaseStatus.AgeCase, caseOf());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPhotoAloneIsNoKnownCase() {
        caseOf("ApplicantPhoto");
    }
}
