/*
 * Adapts the scan engine's listener callbacks into three simpler UI-facing hooks: reset, per-app
 * progress and final app count. When each top-level resource finishes, it runs that resource's
 * assertion reactor and, outside a full scan, reports the resource to the event provider. Most
 * callbacks are final and empty; only startingScanWith can be overridden.
 */
package com.peltara.appssecurity.android.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.peltara.appssecurity.providers.EventProvider;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.ui.dashboard.SecurityState;
import com.peltara.scan.IAssertionReactor;
import com.peltara.scan.IAssertionReactorFactory;
import com.peltara.scan.IScanContext;
import com.peltara.scan.IScanListener;
import com.peltara.scan.IScannableResource;
import com.peltara.scan.IScanner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public abstract class AbstractScanListener implements IScanListener {
    public static final Logger logger = LoggerFactory.getLogger(AbstractScanListener.class);

    public final Context context;
    public final PackageManager packageManager;
    public final EventProvider eventProvider;

    public AbstractScanListener(Context context,
                                PackageManager packageManager,
                                EventProvider eventProvider)
    {
        this.context = context;
        this.packageManager = packageManager;
        this.eventProvider = eventProvider;
    }

    @Override
    public final void startingScanOf(IScannableResource resource, IScanContext context) {
    }

    @Override
    public final void progress(IScanner scanner,
                               IScanContext context,
                               IScannableResource resource,
                               int progress,
                               int total)
    {
        // A progress value of 0 signals a reset whatever the resource is. Non-zero progress
        // reaches subclasses only for ScannableApplication resources, so progress on other
        // resource types is dropped.
        if (progress == 0) {
            onProgressReset();
        } else if(resource instanceof ScannableApplication) {
            ApplicationInfo applicationInfo = ((ScannableApplication) resource).getPackageInfo().applicationInfo;

            // The argument order changes here: the hook takes total first, then progress.
            onAppProgress(total, progress, applicationInfo);
        }
    }

    @Override
    public final void finishedScanOf(IScannableResource resource, IScanContext context) {
        // Only top-level resources are reacted to.
        if (resource.getParent() == null) {
            // Run the assertion reactor for this resource.
            IAssertionReactorFactory reactorFactory = context.getAssertionReactorFactory();
            // Either a missing factory or a factory that returns no reactor for this resource
            // skips the reaction silently. Child resources, which have a non-null parent, never
            // reach the reactor.
            if (reactorFactory != null) {
                IAssertionReactor reactor = reactorFactory.forResource(resource);
                if (reactor != null) {
                    reactor.execute(resource, context);
                }
            }
        }

        // The scope is read from a context property and cast. When the property is absent, the
        // scope is treated as not full, so the resource is reported. Unlike the reactor, this
        // report also covers child resources.
        ScanScope scope = (ScanScope) context.getProperty(NativeCore.d(964371693));
        // Scanned resources are not reported during a full scan
        if (scope == null || !scope.isFullScan()) {
            eventProvider.onResourceScanned(resource);
        }
    }

    @Override
    public final void finishedScanWith(IScanner scanner, IScannableResource resource, IScanContext context) {
    }

    @Override
    public void startingScanWith(IScanner scanner, IScannableResource resource, IScanContext context) {
    }

    @Override
    public final void startingScan(IScanContext context) {
    }

    @Override
    public final void finishedScan(IScanContext context) {
        // The count comes from the SecurityState singleton, not from anything counted during this
        // scan.
        onAppsCounted(SecurityState.getInstance().getTotalNumApps());

    }

    public abstract void onProgressReset();
    public abstract void onAppProgress(int total, int progress, ApplicationInfo applicationInfo);
    public abstract void onAppsCounted(int total);
}
