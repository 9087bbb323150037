/*
 * Holds the scan settings, the expedited flag and the service component used when describing jobs
 * for SystemJobService.
 */
package app.work.jobs;

import app.work.ScanSettings;
import app.work.WorkLogger;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

@SuppressLint("ClassVerificationFailure")
public final class SystemJobInfoConverter {
    public final ScanSettings config;
    public final boolean expedited;
    public final ComponentName serviceComponent;

    static {
        WorkLogger.tagFor("SystemJobInfoConverter");
    }

    public SystemJobInfoConverter(Context context, ScanSettings scanSettings, boolean z) {
        this.config = scanSettings;
        // The component pairs the application's package with SystemJobService, naming the service
        // the platform scheduler starts.
        this.serviceComponent = new ComponentName(context.getApplicationContext(), (Class<?>) SystemJobService.class);
        this.expedited = z;
    }
}
