/*
 * Runs one scan of an AbstractScanningService on its own thread. run hands the stored scanner,
 * name and scope to the service's executeScan and logs any Throwable it throws. It then clears the
 * service's mScanThread so a new full scan can start, and finally tells the event provider that
 * the thread is done.
 */
package com.peltara.appssecurity.android.scan;

import android.os.Debug;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.BuildInfo;
import com.peltara.appssecurity.providers.EventProvider;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.commonplatform.Components;
import com.peltara.scan.IScanner;

import java.util.concurrent.TimeUnit;

import app.strings.NativeCore;

/**
 * Represents a single execution of a scan process.
 */
public final class ScanThread extends Thread {
    public final IScanner scanner;
    public final AbstractScanningService service;
    public final String scanName;
    public final ScanScope scope;

    /**
     * The thread name is fixed as "Scan"; the service is later passed to executeScan as both
     * receiver and orchestrator.
     */
    public ScanThread(IScanner scanner, AbstractScanningService orchestrator, String scanName, ScanScope scope) {
        super("Scan");

        this.service = orchestrator;
        this.scanner = scanner;
        this.scanName = scanName;
        this.scope = scope;
    }

    @Override
    public final void run() {
        final BuildInfo buildInfo = Components.from(AndroidCommonsComponent.class).buildInfo();
        // The starting CPU time is read only on debug builds; on other builds it stays 0 and is
        // not used.
        final long scanCpuTime = buildInfo.isDebug() ? Debug.threadCpuTimeNanos() : 0;

        try {
            service.executeScan(scanner, service, scanName, scope);
        } catch (Throwable t) {
            AbstractScanningService.LOGGER.error(NativeCore.getString(1031730798), t);
        }
        // Locking on the service matches its synchronized isScanRunning and executeFullScanWith,
        // so a new scan thread cannot be set while this one is being cleared.
        synchronized (service) {
            service.mScanThread = null;
        }

        EventProvider eventProvider = Components.from(AppsSecurityComponent.class).eventProvider();
        // A missing event provider is logged instead of thrown.
        if (eventProvider != null) {
            eventProvider.onScanThreadFinished();
        } else {
            AbstractScanningService.LOGGER.error(NativeCore.getString(1736609528));
        }

        if (buildInfo.isDebug()) {
            final long threadCpuTime = Debug.threadCpuTimeNanos() - scanCpuTime;
            TimeUnit.NANOSECONDS.toMillis(threadCpuTime);
            TimeUnit.NANOSECONDS.toSeconds(threadCpuTime);
        }
    }
}
