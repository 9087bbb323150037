package com.miterel.biometricselfenrolment.presentation.fenvoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.miterel.biometricselfenrolment.Start;

import app.fenvoza.attachments.AttachmentsFragment;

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

    /** The host as the hand capture intro's intent opens it, up to the visa form's Hilt view-model stop (README). */
    private static HostVisaFormActivity open() {
        Application app = Start.app();
        ActivityController<HostVisaFormActivity> controller =
                Robolectric.buildActivity(HostVisaFormActivity.class, new Intent(app, HostVisaFormActivity.class));
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // The Hilt view-model stop; anything else (a view the layout lacks) fails the test.
            if (!String.valueOf(e.getMessage()).contains("app.form.FormViewModel")) throw e;
        }
        return controller.get();
    }

    @Test
    public void theFormOpensOnItsPassportStep() {
        Activity screen = open();
        View root = screen.getWindow().getDecorView();
        assertEquals("Step 1 of 3", ((TextView) root.findViewById(2131363099)).getText().toString());
        assertEquals(View.GONE, root.findViewById(2131363147).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(2131362607).getVisibility());
        assertEquals(View.GONE, root.findViewById(2131362642).getVisibility());
    }

    /** The attachments step, as the form's last step opens it: its header and six upload rows are bound by the ids the binding writes as numbers. */
    @Test
    public void theAttachmentsStepBindsItsUploadRows() {
        HostVisaFormActivity screen = open();
        AttachmentsFragment fragment = new AttachmentsFragment();
        screen.navigator.show(fragment, "attachments");
        shadowOf(Looper.getMainLooper()).idle();
        String title = fragment.getBinding().sixthRow.title.getText().toString();
        assertTrue(title, title.startsWith("Upload file"));
    }
}
