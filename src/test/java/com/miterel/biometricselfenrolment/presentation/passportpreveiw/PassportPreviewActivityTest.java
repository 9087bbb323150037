package com.miterel.biometricselfenrolment.presentation.passportpreveiw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.domain.model.PassportInfo;
import com.miterel.biometricselfenrolment.presentation.passportdetails.PassportDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.session3.EnrollmentState;
import app.strings.NativeCore;
import passportpreview.PassportPreviewViewModel;

/**
 * Joined to its host (the intent the passport scan builds), with the view model that the
 * service component builds (provider 22) where Hilt would keep it (Hilt finds none by its hidden
 * key: README): the scanned page is shown, and confirming it opens the passport details.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PassportPreviewActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void confirmingTheScannedPageOpensThePassportDetails() {
        Application app = Start.app();
        EnrollmentState.passportInfo = new PassportInfo();
        EnrollmentState.passportInfo.setImgPassportBase64("");
        PassportPreviewActivity screen = Start.screen(new Intent(app, PassportPreviewActivity.class)
                .putExtra(NativeCore.decode(713915163), false).putExtra(NativeCore.decode(1364098094), true),
                PassportPreviewActivity.class, PassportPreviewViewModel.class, 22);

        screen.getBinding().multiActionButton.performClick();

        assertEquals(PassportDetailsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
