package com.ralnevio.documentreader.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScanCompletionRunnableTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** A reader answer without success shows the scan failure, whose OK closes the screen; the callback does not go on as on success. */
    @Test
    public void aFailedReaderAnswerShowsTheScanFailure() {
        Application app = Start.app();
        LorveRixActivity scan = (LorveRixActivity) Start.follow(app,
                Start.launch(new Intent(app, LorveRixActivity.class), false), false);
        boolean[] prepared = {false};
        new ScanCompletionRunnable(new LorveRixParams(null, new LorveRixActivity.ReaderCallback() {
            @Override
            public void onPrepared() {
                prepared[0] = true;
            }

            @Override
            public void accept(int value) {
            }
        }, scan, null), false, false).run();
        Start.follow(app, scan, false);

        assertFalse("the failure goes on as a success", prepared[0]);
        View ok = Start.find(Start.root(scan), "OK");
        assertNotNull("the scan failure is shown", ok);
        ok.performClick();
        assertTrue(scan.isFinishing());
    }
}
