package com.miterel.biometricselfenrolment.presentation.fenvoza;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * J34, joined to its host (the intent the hand capture intro builds): the host shows the visa form,
 * whose layout (2131558518) gives the fragment every view it looks up, and the form opens on its
 * first step (passport). It stops where the fragment first reads its Hilt view model (README).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HostVisaFormActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void theFormOpensOnItsPassportStep() {
        Application app = Start.app();
        ActivityController<HostVisaFormActivity> controller =
                Robolectric.buildActivity(HostVisaFormActivity.class, new Intent(app, HostVisaFormActivity.class));
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // The Hilt view-model stop; anything else (a view the layout lacks) fails the test.
            if (!String.valueOf(e.getMessage()).contains("app.form.FormViewModel")) throw e;
        }
        Activity screen = controller.get();
        View root = screen.getWindow().getDecorView();
        assertEquals("Step 1 of 3", ((TextView) root.findViewById(2131363099)).getText().toString());
        assertEquals(View.GONE, root.findViewById(2131363147).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(2131362607).getVisibility());
        assertEquals(View.GONE, root.findViewById(2131362642).getVisibility());
    }
}
