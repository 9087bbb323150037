package app.work;

import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.util3.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskLauncherTest {

    @Test
    public void theHolderReportsTheWorksEnd() throws Exception {
        StateHolder holder = TaskLauncher.launch(new CommonUtils(), "work", Runnable::run, () -> null);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(WorkState.SUCCESS, holder.state.getValue());
        assertSame(WorkState.SUCCESS, holder.result.get());
    }
}
