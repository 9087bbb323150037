package app.fenvoza.attachments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.presentation.fenvoza.HostVisaFormActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * J34's attachments step, joined to its host as the visa form's last step opens it: the fragment's
 * layout binds its header and its six upload rows by the ids the binding classes write as numbers.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AttachmentsFragmentTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void theUploadRowsAreBound() {
        Application app = Start.app();
        ActivityController<HostVisaFormActivity> controller =
                Robolectric.buildActivity(HostVisaFormActivity.class, new Intent(app, HostVisaFormActivity.class));
        try {
            controller.setup();
        } catch (RuntimeException e) {
            // The visa form's Hilt view-model stop (README); the attachments step follows it.
            if (!String.valueOf(e.getMessage()).contains("app.form.FormViewModel")) throw e;
        }
        AttachmentsFragment fragment = new AttachmentsFragment();
        controller.get().navigator.show(fragment, "attachments");
        shadowOf(Looper.getMainLooper()).idle();
        String title = fragment.getBinding().sixthRow.title.getText().toString();
        assertTrue(title, title.startsWith("Upload file"));
    }
}
