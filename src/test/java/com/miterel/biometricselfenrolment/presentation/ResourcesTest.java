package com.miterel.biometricselfenrolment.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import androidx.appcompat.app.AppCompatActivity;
import com.miterel.biometricselfenrolment.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The app's resource APK (made by aapt) is what Robolectric loads: the manifest's theme, an
// AppCompat/Material theme from the libraries' resources, gives the activity its action bar.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void appCompatActivityGetsTheManifestThemeAndStrings() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        assertNotNull(activity.getSupportActionBar());
        assertEquals(activity.getString(R.string.app_name), activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        assertEquals(R.style.AppTheme, activity.getApplicationInfo().theme);
    }

    // Numeric ids written in the code keep their values: the dialog layout and its views.
    @Test
    public void numericIdsOfTheCodeFindTheirResources() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        android.view.View dialog = activity.getLayoutInflater().inflate(2131558730, null, false);
        assertNotNull(dialog.findViewById(2131363168));
        assertEquals("Update available", activity.getString(2131952012));
    }
}
