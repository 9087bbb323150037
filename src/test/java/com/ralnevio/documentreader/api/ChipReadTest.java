package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse;
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintValidationType;
import com.miterel.biometricselfenrolment.domain.model.Embassy;
import com.miterel.biometricselfenrolment.presentation.introscanpassport.IntroLorveRixActivity;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import app.session3.EnrollmentState;
import app.strings.NativeCore;
import app.ui2.DocumentErrorType;
import lorverix.ui.LorveRixResultHandler;

/**
 * Called as the scan screen's onActivityResult calls it (that screen asks for the NFC adapter by
 * a hidden service name first: README): the chip read, asked of a reader that its refused licence
 * never made ready, reports its error, and the scan screen sends the user to the intro with the
 * generic scan error (NFC not forced). RfidActivity is not reached.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChipReadTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void aChipReadTheReaderIsNotReadyForEndsAtTheIntroWithTheScanError() {
        EnrollmentState.embassy = new Embassy(new EmbassyCountryResponse(1, "Kenya", FingerprintValidationType.NFIQ1,
                Collections.emptyList(), null, false, null), "Nairobi", 7, 0.0, null);
        Application app = Start.app();
        LorveRixActivity scan = (LorveRixActivity) Start.launch(new Intent(app, LorveRixActivity.class), false);
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // what the screen started on its own
        }
        DocumentReader.instance().startRfidReader(scan, new LorveRixResultHandler(scan));
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(IntroLorveRixActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DocumentErrorType.GENERIC.getLabel(), next.getStringExtra(NativeCore.decode(109488664)));
    }
}
