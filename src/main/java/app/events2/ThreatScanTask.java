package app.events2;

import android.content.Context;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.sdkappsecurity.internal.AppSecurityStarter;
import com.peltara.sdkappsecurity.internal.UserScanTask;

/**
 * The scheduled app scan that AndroidSecurityControllerFactory builds: each run scans the
 * installed apps as SdkAppSecurity.executeAppScan does, on the scheduler's thread.
 */
public final class ThreatScanTask implements TaskExecutor {
    public final Context context;

    public ThreatScanTask(Context context) {
        this.context = context;
    }

    /** Fails (to be retried) while app security is not initialized and started. */
    @Override
    public ExecutionResult onRunTask(ExecutionParams params) {
        AppSecurityStarter scanner = AppSecurityStarter.INSTANCE;
        synchronized (scanner) {
            if (!scanner.initialized || !scanner.started || !AppSecurityStarter.canStart()) {
                return ExecutionResult.RESULT_FAILURE;
            }
        }
        new UserScanTask(scanner).run();
        return ExecutionResult.RESULT_SUCCESS;
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
        return null;
    }
}
