package com.miterel.biometricselfenrolment.presentation.passportdetails.manualpassortdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.domain.model.UserInfo;
import com.miterel.biometricselfenrolment.presentation.introfacecapture.IntroFaceCaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.passport.ui.PassportDetailsViewModel;
import app.session3.EnrollmentState;
import app.strings.H_2;

/**
 * Joined to its host (the intent the visa type screen builds), with the view model that the
 * service component builds (provider 19) where Hilt would keep it (Hilt finds none by its hidden
 * key: README), for a signed-in applicant: the typed passport is checked field by field before
 * anything is sent (a passport number that is not letters and digits is stopped with its error, and
 * so is a birth date that does not parse in the check's hidden pattern); once it passes, with the
 * birth date written in that pattern (its stand-in parses it as 1 January 1970), it is submitted,
 * no payment is pending, and the face capture intro opens.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ManualPassportDetailsActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void theTypedPassportIsCheckedThenSubmitted() throws Exception {
        Application app = Start.app();
        ManualPassportDetailsActivity screen = typed(app, "vt-visit");
        TextInputLayout number = screen.getBinding().passportNumberInput;
        number.getEditText().setText("A-1");
        assertTrue(screen.getBinding().submitButton.isEnabled());

        screen.getBinding().submitButton.performClick();

        assertEquals(app.getString(2131953240), String.valueOf(number.getError()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        number.getEditText().setText("A1");
        screen.getBinding().submitButton.performClick();
        assertEquals(H_2.d(1598341071), String.valueOf(screen.getBinding().dobInput.getError()));
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.getBinding().dobInput.getEditText().setText(H_2.d(664611589));
        screen.getBinding().submitButton.performClick();

        assertEquals(IntroFaceCaptureActivity.class.getName(), Start.nextStarted(screen).getComponent().getClassName());
        assertEquals("Embassy A1", EnrollmentState.passportInfo.getEmbassyName());
    }

    /** A refused submit (a visa type the server does not know) leaves the session's passport as it was. */
    @Test
    public void aRefusedSubmitKeepsTheSessionPassport() throws Exception {
        Application app = Start.app();
        EnrollmentState.passportInfo = null;
        ManualPassportDetailsActivity screen = typed(app, "vt-none");
        screen.getBinding().dobInput.getEditText().setText(H_2.d(664611589));
        screen.getBinding().submitButton.performClick();
        for (int i = 0; i < 100 && screen.getBinding().progressView.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, screen.getBinding().progressView.getVisibility());
        assertNull(EnrollmentState.passportInfo);
    }

    /** The screen as the visa type screen leaves it for the visa type given, each field typed. */
    private ManualPassportDetailsActivity typed(Application app, String visaType) throws Exception {
        server.logIn("applicant@example.org");
        EnrollmentState.userInfo = new UserInfo("applicant@example.org", visaType, "Visit", "");
        EnrollmentState.embassy = EnrollmentState.pendingUploads.get(0);
        ManualPassportDetailsActivity screen = Start.screen(new Intent(app, ManualPassportDetailsActivity.class),
                ManualPassportDetailsActivity.class, PassportDetailsViewModel.class, 19);
        for (TextInputLayout field : new TextInputLayout[] {screen.getBinding().passportNumberInput, screen.getBinding().firstNameInput,
                screen.getBinding().middleNameInput, screen.getBinding().familyNameInput, screen.getBinding().dobInput,
                screen.getBinding().expiryInput, screen.getBinding().genderInput}) {
            field.getEditText().setText("A1");
        }
        screen.getBinding().nationalityInput.getEditText().setText("Nationality A");
        return screen;
    }
}
