package com.miterel.biometricselfenrolment.presentation.introscanpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.strings.NativeCore;
import app.ui2.DocumentErrorType;

/**
 * The passport scan intro opened with a scan error (the error type's label under the extra
 * key the intro reads) shows the scan error dialog, and its confirm sends the user to the scan.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class IntroLorveRixActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void aScanErrorIsShownAndItsConfirmOpensTheScan() {
        Application app = Start.app();
        Activity intro = introWithError(app, DocumentErrorType.BAD_QUALITY);

        android.view.View confirm = Start.root(intro).findViewById(2131361973);
        assertNotNull("the scan error dialog's confirm button", confirm);
        confirm.performClick();

        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LorveRixActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theNfcErrorsCancelDoesNotLeaveTheIntroBehindItsNewCopy() {
        Application app = Start.app();
        Activity intro = introWithError(app, DocumentErrorType.NFC_NOT_MATCHED);

        android.view.View cancel = Start.root(intro).findViewById(2131361961);
        assertNotNull("the NFC error dialog's cancel button", cancel);
        cancel.performClick();

        assertTrue(intro.isFinishing());
    }

    /** Opens the intro with the error type's label under the extra key the intro reads. */
    private static Activity introWithError(Application app, DocumentErrorType error) {
        Intent intent = new Intent(app, IntroLorveRixActivity.class)
                .putExtra(NativeCore.decode(165381400), error.getLabel());
        return Start.follow(app, Start.launch(intent, false), false);
    }
}
