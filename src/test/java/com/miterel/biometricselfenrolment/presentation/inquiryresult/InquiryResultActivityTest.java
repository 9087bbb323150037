package com.miterel.biometricselfenrolment.presentation.inquiryresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.miterel.biometricselfenrolment.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.strings.NativeCore;
import model.InquiryData;

/**
 * J41, joined to its host: started with the intent that the inquiry's continue button builds
 * (CheckoutClickListener), the screen reads the id, nationality and answer and hands them to its
 * detail fragment, which reads them under other hidden keys, finds no answer and stops (README).
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryResultActivityTest {

    @Test
    public void theAnswerReachesTheScreenAndStopsAtTheFragmentsKeys() {
        Application app = Start.app();
        InquiryResultActivity.showDetailFragment = true;
        Intent intent = new Intent(app, InquiryResultActivity.class)
                .putExtra(NativeCore.decode(317418477), "A1234567")
                .putExtra(NativeCore.decode(1392457901), "EG")
                .putExtra(NativeCore.decode(1911486724), new Gson().toJson(new InquiryData("{\"has_valid_enrollment\":true}")));
        ActivityController<InquiryResultActivity> controller = Robolectric.buildActivity(InquiryResultActivity.class, intent);
        assertThrows(NullPointerException.class, controller::setup);
        InquiryResultActivity screen = controller.get();
        assertEquals("A1234567", screen.getPrimaryValue());
        assertEquals("{\"has_valid_enrollment\":true}", screen.getInquiryData().getDetails());
    }
}
