package com.miterel.biometricselfenrolment.presentation.serviceenrollorquery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInquiryActivity;
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Joined to its host: StateCollector opens this screen for an authorized agent. */
@RunWith(RobolectricTestRunner.class)
public class ServiceEnrollOrInqueryActivityTest {

    /** Taps the row at [index] (0 enrol, 1 inquire) and gives the screen it opens. */
    private static String choose(int index) {
        Application app = Start.app();
        Activity activity = Start.follow(app, Start.launch(new Intent(app, ServiceEnrollOrInqueryActivity.class), false), false);
        ((ViewGroup) activity.findViewById(R.id.rv_enroll_or_inquery)).getChildAt(index).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void enrolOpensVisaTypeAndInquireOpensInquiry() {
        assertEquals(VisaTypeActivity.class.getName(), choose(0));
        assertEquals(EnrollmentInquiryActivity.class.getName(), choose(1));
    }
}
