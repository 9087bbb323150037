package app.ui;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UiTaskRunnableTest {

    @Test
    public void kindSixTellsEveryBackStackListener() {
        FragmentManager manager = new FragmentManager() { };
        AtomicInteger calls = new AtomicInteger();
        manager.addOnBackStackChangedListener(calls::incrementAndGet);
        manager.addOnBackStackChangedListener(calls::incrementAndGet);

        new UiTaskRunnable(manager, 6).run();

        assertEquals(2, calls.get());
    }
}
