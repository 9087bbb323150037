package com.miterel.biometricselfenrolment.presentation.inquiryresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.enrollment.ui4.EnrollmentInquiryFragment;
import app.strings.NativeCore;
import model.InquiryData;

/**
 * Joined to its host: started with the intent that the inquiry's continue button builds
 * (CheckoutClickListener), the screen shows its detail fragment with the id, nationality and
 * answer as its arguments; the fragment reads them under other hidden keys, so it finds no answer
 * and shows its labels with the default values (README).
 */
@RunWith(RobolectricTestRunner.class)
public class InquiryResultActivityTest {

    @Test
    public void theAnswerReachesTheDetailFragmentWhichShowsItsLabels() {
        Application app = Start.app();
        InquiryResultActivity.showDetailFragment = true;
        String answer = "{\"has_valid_enrollment\":true}";
        Intent intent = new Intent(app, InquiryResultActivity.class)
                .putExtra(NativeCore.decode(317418477), "A1234567")
                .putExtra(NativeCore.decode(1392457901), "EG")
                .putExtra(NativeCore.decode(1911486724), new Gson().toJson(new InquiryData(answer)));
        ActivityController<InquiryResultActivity> controller = Robolectric.buildActivity(InquiryResultActivity.class, intent);

        controller.setup();
        Fragment shown = controller.get().getSupportFragmentManager().findFragmentById(R.id.detail_container);
        assertTrue(String.valueOf(shown), shown instanceof EnrollmentInquiryFragment);
        String idLine = String.valueOf(((TextView) shown.requireView().findViewById(R.id.txtIdNo)).getText());
        assertTrue(idLine, idLine.startsWith(app.getString(R.string.text_id_number)));
        Bundle arguments = shown.getArguments();
        assertEquals("A1234567", arguments.getString(NativeCore.decode(317418477)));
        assertEquals("EG", arguments.getString(NativeCore.decode(1392457901)));
        assertEquals(answer, arguments.getString(NativeCore.decode(1911486724)));
    }
}
