package com.miterel.biometricselfenrolment.presentation.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.helpandsupport.ContactUsFormActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class InfoActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** The welcome screen's privacy icon opens the info menu, whose contact row opens the support form. */
    @Test
    public void contactRowOpensSupportForm() {
        Activity info = Start.fromStart("actionIcon");
        assertEquals(InfoActivity.class, info.getClass());
        Start.find(Start.root(info), "contactUsItem").performClick();
        assertEquals(ContactUsFormActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }
}
