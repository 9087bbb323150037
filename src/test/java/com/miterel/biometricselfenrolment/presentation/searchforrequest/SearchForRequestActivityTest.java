package com.miterel.biometricselfenrolment.presentation.searchforrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import search.AppConfig;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchForRequestActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /**
     * The info menu's FAQ row opens the request search with only its buttons shown; a tap
     * follows the view model's state, which nothing in the tree fills.
     */
    @Test
    public void infoMenuOpensSearchWithItsInputsHidden() {
        Activity search = Start.fromStart("actionIcon", "faqItem");
        assertEquals(SearchForRequestActivity.class, search.getClass());
        assertEquals(View.GONE, search.findViewById(R.id.request_id_et).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.auto_complete_tv).getVisibility());
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(new ViewModelProvider((ComponentActivity) search).get(AppConfig.class).getUiState().hasObservers());
    }
}
