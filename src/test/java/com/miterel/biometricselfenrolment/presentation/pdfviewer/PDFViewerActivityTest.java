package com.miterel.biometricselfenrolment.presentation.pdfviewer;

import static org.junit.Assert.assertEquals;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PDFViewerActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** The terms label on the terms screen opens the viewer with the intent it builds. */
    @Test
    public void termsLabelOpensViewer() {
        assertEquals(PDFViewerActivity.class, Start.fromStart("Start", "Continue", "ckboxTandCTV").getClass());
    }
}
