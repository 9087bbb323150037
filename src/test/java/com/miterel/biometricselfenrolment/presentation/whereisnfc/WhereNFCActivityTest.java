package com.miterel.biometricselfenrolment.presentation.whereisnfc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.miterel.biometricselfenrolment.R;
import com.miterel.biometricselfenrolment.Start;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** "Where is NFC" lists the chip places, and the one picked is shown as the screen's subtitle. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WhereNFCActivityTest {
    @Rule
    public final Start.Server server = new Start.Server();

    @Test
    public void thePickedChipPlaceIsShown() {
        Application app = Start.app();
        WhereNFCActivity screen = (WhereNFCActivity) Start.follow(app,
                Start.launch(new Intent(app, WhereNFCActivity.class), false), false);
        RecyclerView list = screen.getBinding().recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 1000);
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.nfc_chip_back_cover), String.valueOf(screen.getBinding().toolbar.getSubtitle()));
    }

    /** Leaving the screen and coming back keeps a single observer of the picked place. */
    @Test
    public void aReturnToTheScreenKeepsOneObserverOfThePick() throws Exception {
        Application app = Start.app();
        ActivityController<WhereNFCActivity> controller =
                Robolectric.buildActivity(WhereNFCActivity.class, new Intent(app, WhereNFCActivity.class)).setup();
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        Field observers = LiveData.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        Object map = observers.get(controller.get().getViewModel().getItemClick());
        assertEquals(1, map.getClass().getMethod("size").invoke(map));
    }
}
