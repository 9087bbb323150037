package lorverix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse;
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintValidationType;
import com.miterel.biometricselfenrolment.domain.model.Embassy;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.session3.EnrollmentState;

/** E: where the document reader's chip-read result leads, by its code and the embassy's forced NFC. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LorveRixResultHandlerTest {
    @Rule
    public final Start.Server server = new Start.Server();

    private LorveRixActivity scan(Boolean forceNfc) {
        EnrollmentState.embassy = new Embassy(new EmbassyCountryResponse(1, "Kenya", FingerprintValidationType.NFIQ1,
                Collections.emptyList(), null, forceNfc, null), "Nairobi", 7, 0.0, null);
        Application app = Start.app();
        LorveRixActivity scan = (LorveRixActivity) Start.launch(new Intent(app, LorveRixActivity.class), false);
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // what the screen started on its own
        }
        return scan;
    }

    private static String next(LorveRixActivity scan) {
        return shadowOf(scan).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aSkippedChipReadGoesOnToThePassportDetails() {
        LorveRixActivity scan = scan(false);
        new LorveRixResultHandler(scan).deliver(3, null, null);
        assertEquals(PassportDetailsActivity.class.getName(), next(scan));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aSkippedChipReadWhereNfcIsForcedGoesBackToTheIntro() {
        LorveRixActivity scan = scan(true);
        new LorveRixResultHandler(scan).deliver(3, null, null);
        assertEquals(IntroLorveRixActivity.class.getName(), next(scan));
    }

    @Test
    public void aFailedChipReadWhereNfcIsForcedShowsTheIntroWithItsError() {
        LorveRixActivity scan = scan(true);
        new LorveRixResultHandler(scan).deliver(4, null, null);
        Intent intro = shadowOf(scan).getNextStartedActivity();
        assertEquals(IntroLorveRixActivity.class.getName(), intro.getComponent().getClassName());
        assertFalse(intro.getExtras().isEmpty());
    }
}
