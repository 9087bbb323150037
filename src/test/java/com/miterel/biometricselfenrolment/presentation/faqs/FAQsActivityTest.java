package com.miterel.biometricselfenrolment.presentation.faqs;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FAQsActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    /** The info menu's deregister row opens the FAQs, which list their 36 entries in five groups. */
    @Test
    public void infoMenuOpensTheFaqList() {
        Activity faqs = Start.fromStart("actionIcon", "deregisterItem");
        assertEquals(FAQsActivity.class, faqs.getClass());
        RecyclerView list = faqs.findViewById(R.id.faqsRecyclerView);
        assertEquals(36, list.getAdapter().getItemCount());
    }
}
