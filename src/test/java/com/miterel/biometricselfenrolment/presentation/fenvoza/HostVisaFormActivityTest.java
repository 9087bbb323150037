package com.miterel.biometricselfenrolment.presentation.fenvoza;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.NameAndCode;
import com.miterel.biometricselfenrolment.data.remote.model.Nationality;
import com.miterel.biometricselfenrolment.domain.model.PassportInfo;
import com.miterel.biometricselfenrolment.domain.model.UserInfo;

import app.databinding.FormBinding;
import app.form.FormViewModel;
import app.form.VisaFormFragment;
import app.session3.EnrollmentState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

/**
 * Joined to its host (the intent the hand capture intro builds), with the form's view model
 * that the service component builds (provider 24) where Hilt would keep it, for a signed-in
 * applicant whose passport the screens before have kept: the form opens on its passport step with
 * the passport's names, and once that step's fields are filled, continue opens the next step.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HostVisaFormActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void theFormGoesFromThePassportStepToTheNext() throws Exception {
        Application application = Start.app();
        server.logIn("ann@example.org");
        // as the screens before leave them (visa type, passport check)
        EnrollmentState.userInfo = new UserInfo("ann@example.org", "vt-visit", "Visit", "");
        PassportInfo passport = new PassportInfo();
        passport.setFirstNames("Ann");
        passport.setFamilyName("Lee");
        EnrollmentState.passportInfo = passport;

        HostVisaFormActivity screen = open(application);
        FormBinding form = ((VisaFormFragment) screen.getSupportFragmentManager().getFragments().get(0)).getBinding();
        assertEquals(screen.getString(app.R.string.step_line_content, 1, 3), form.stepHeader.titleText.getText().toString());
        assertEquals(View.VISIBLE, form.passportSection.getRoot().getVisibility());
        assertEquals(View.GONE, form.extrasSection.getRoot().getVisibility());
        assertEquals("Ann", form.passportSection.firstNamesText.getText().toString());
        assertEquals("Lee", form.passportSection.familyNameText.getText().toString());

        form.passportSection.nationalityLayout.getEditText().setText("Egypt");
        form.passportSection.passportTypeLayout.getEditText().setText("Ordinary");
        form.continueLayout.performClick();
        assertEquals(screen.getString(app.R.string.step_line_content, 2, 3), form.stepHeader.titleText.getText().toString());
        assertEquals(View.GONE, form.passportSection.getRoot().getVisibility());
        assertEquals(View.VISIBLE, form.extrasSection.getRoot().getVisibility());
    }

    /** Typing part of a name narrows the nationality dropdown; the suggestion picked is the nationality kept. */
    @Test
    public void theNationalityPickedFromTheNarrowedDropdownIsKept() throws Exception {
        Application application = Start.app();
        server.logIn("ann@example.org");
        EnrollmentState.userInfo = new UserInfo("ann@example.org", "vt-visit", "Visit", "");
        EnrollmentState.passportInfo = new PassportInfo();
        EnrollmentState.nationality = Arrays.asList(new Nationality("Egypt", "EG", true, null, null),
                new Nationality("Kenya", "KE", false, null, null));

        HostVisaFormActivity screen = open(application);
        VisaFormFragment form = (VisaFormFragment) screen.getSupportFragmentManager().getFragments().get(0);
        AutoCompleteTextView nationality = (AutoCompleteTextView) form.getBinding().passportSection.nationalityLayout.getEditText();
        nationality.setText("Ken");
        ListAdapter suggestions = nationality.getAdapter();
        for (int i = 0; i < 500 && suggestions.getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Kenya", suggestions.getItem(0));
        // the dropdown's list, as the popup hands it to the listener
        ListView dropdown = new ListView(screen);
        dropdown.setAdapter(suggestions);
        nationality.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);

        assertEquals("KE", form.getVisaViewModel().passportData.getFormerNationality());
    }

    /** The arrival dropdown's pick (the login's entry types) is kept as the entry type, not as the city. */
    @Test
    public void theArrivalPickIsKeptAsTheEntryType() throws Exception {
        Application application = Start.app();
        server.logIn("ann@example.org");
        EnrollmentState.userInfo = new UserInfo("ann@example.org", "vt-visit", "Visit", "");
        EnrollmentState.passportInfo = new PassportInfo();
        EnrollmentState.birthCountries = Arrays.asList(new NameAndCode("Visit", "2"));

        VisaFormFragment form = (VisaFormFragment) open(application).getSupportFragmentManager().getFragments().get(0);
        AutoCompleteTextView arrival = (AutoCompleteTextView) form.getBinding().arrivalSection.countryLayout.getEditText();
        ListView dropdown = new ListView(application);
        dropdown.setAdapter(arrival.getAdapter());
        arrival.getOnItemClickListener().onItemClick(dropdown, null, 0, 0);

        assertEquals(Integer.valueOf(2), form.getVisaViewModel().getArrivalDetail().getEntryTypeId());
        assertEquals(null, form.getVisaViewModel().personalData.getCity());
    }

    /** The host as the hand capture intro's intent opens it, its form's view model kept in the form's store. */
    private static HostVisaFormActivity open(Application application) {
        ActivityController<HostVisaFormActivity> controller =
                Robolectric.buildActivity(HostVisaFormActivity.class, new Intent(application, HostVisaFormActivity.class));
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(@NonNull FragmentManager manager, @NonNull Fragment fragment, Bundle state) {
                        fragment.getViewModelStore().put("androidx.lifecycle.ViewModelProvider.DefaultKey:"
                                + FormViewModel.class.getCanonicalName(), Start.viewModel(24));
                    }
                }, false);
        return controller.setup().get();
    }
}
