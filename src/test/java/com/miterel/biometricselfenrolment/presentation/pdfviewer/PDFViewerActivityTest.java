package com.miterel.biometricselfenrolment.presentation.pdfviewer;

import static org.junit.Assert.assertEquals;

import com.miterel.biometricselfenrolment.Start;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import stubs.enrolment.EnrolmentServer;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PDFViewerActivityTest {
    private EnrolmentServer server;

    @Before
    public void setUp() throws Exception {
        server = new EnrolmentServer(EnrolmentServer.defaultConfig()).start(0);
        System.setProperty("enrolment.base_url", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** J46: the terms label on the terms screen opens the viewer with the intent it builds. */
    @Test
    public void termsLabelOpensViewer() {
        assertEquals(PDFViewerActivity.class, Start.fromStart("Start", "Continue", "ckboxTandCTV").getClass());
    }
}
