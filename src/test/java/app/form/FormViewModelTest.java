package app.form;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.session3.EnrollmentState;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.Nationality;
import com.miterel.biometricselfenrolment.domain.model.PassportInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The visa form asks for the Arabic names only when the passport's nationality is one marked Arab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FormViewModelTest {

    /** The form's view model for a passport of the given nationality, built as the service component builds it (provider 24). */
    private static FormViewModel form(String nationality) {
        EnrollmentState.nationality = Arrays.asList(new Nationality("Egypt", "EG", true, null, null),
                new Nationality("Kenya", "KE", false, null, null));
        PassportInfo passport = new PassportInfo();
        passport.setNationality(nationality);
        EnrollmentState.passportInfo = passport;
        return Start.viewModel(24);
    }

    @Test
    public void anArabNationalityAsksForTheArabicNames() {
        assertTrue(form("Egypt").getHasArabNationality());
    }

    @Test
    public void anotherOrAnUnlistedNationalityDoesNot() {
        assertFalse(form("Kenya").getHasArabNationality());
        assertFalse(form("Atlantis").getHasArabNationality());
    }
}
