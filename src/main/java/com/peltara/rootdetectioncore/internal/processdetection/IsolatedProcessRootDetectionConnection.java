/*
 * Connects to the isolated detection service, runs its mount point scan and hands the result to
 * ProcessRootDetection. ConnectRunnable checks the ISOLATED_PROCESS_MOUNT_POINT_MAGISK rule and
 * either reports an empty map or binds the service with this object as the connection. Once the
 * service is bound, onServiceConnected wraps the binder, stores it, registers the log callback and
 * queues a ScanRunnable on a single worker thread, and that runnable fetches the detections,
 * reports them and unbinds. UnbindRunnable offers a separate path that unbinds and reports null.
 * The service's log messages come back through logCallback and go to this class's logger.
 */
package com.peltara.rootdetectioncore.internal.processdetection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.commonplatform.Components;
import com.peltara.os.OsComponent;
import com.peltara.os.OsFeatureGroupProvider;
import com.peltara.rootdetectioncore.internal.RootDetectionRule;
import com.peltara.rootdetectioncore.internal.RootDetectionRules;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.strings.H_2;

public final class IsolatedProcessRootDetectionConnection implements ServiceConnection {

    public static final class ConnectRunnable implements Runnable {
        public final Context context;
        public final IsolatedProcessRootDetectionConnection connection;
        public final RootDetectionRules ruleProvider;
        public final Logger logger;
        public final ProcessRootDetection detection;

        public ConnectRunnable(Context context,
                        IsolatedProcessRootDetectionConnection connection,
                        RootDetectionRules ruleProvider,
                        Logger logger,
                        ProcessRootDetection detection) {
            this.context = context;
            this.connection = connection;
            this.ruleProvider = ruleProvider;
            this.logger = logger;
            this.detection = detection;
        }

        @Override
        public void run() {
            RootDetectionRule rule = ruleProvider.findRule(RootDetectionRule.DetectionType.ISOLATED_PROCESS_MOUNT_POINT_MAGISK);
            // A missing rule counts as disabled; the empty map still reaches reportMountPoints,
            // which then publishes an empty MOUNT_POINT status.
            if (rule == null || !rule.getEnabled()) {
                detection.reportMountPoints(Collections.emptyMap());
            } else {
                Intent serviceIntent = new Intent(context, IsolatedProcessRootDetectionService.class);
                // When bindService returns false no connection callback follows, so nothing is
                // reported for this attempt and only an error is logged.
                if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
                    logger.error(H_2.d(427306539));
                }
            }
        }
    }

    public static final class ScanRunnable implements Runnable {
        public final Context context;
        public final IIsolatedProcessRootDetectionService isolatedService;
        public final ProcessRootDetection detection;
        public final IsolatedProcessRootDetectionConnection connection;
        public final RootDetectionRules ruleProvider;
        public final Logger logger;
        public final OsFeatureGroupProvider osFeatureGroupProvider;

        public ScanRunnable(Context context,
                     IIsolatedProcessRootDetectionService isolatedService,
                     ProcessRootDetection detection,
                     IsolatedProcessRootDetectionConnection connection,
                     RootDetectionRules ruleProvider,
                     Logger logger,
                     OsFeatureGroupProvider osFeatureGroupProvider) {
            this.context = context;
            this.isolatedService = isolatedService;
            this.detection = detection;
            this.connection = connection;
            this.ruleProvider = ruleProvider;
            this.logger = logger;
            this.osFeatureGroupProvider = osFeatureGroupProvider;
        }

        @Override
        public void run() {
            try {
                // The rule is read again at scan time, so a rule disabled after binding yields an
                // empty report instead of a service call.
                RootDetectionRule rule = ruleProvider.findRule(RootDetectionRule.DetectionType.ISOLATED_PROCESS_MOUNT_POINT_MAGISK);
                if (rule != null && rule.getEnabled()) {
                    String mountPoints = isolatedService.getDetections(osFeatureGroupProvider.isEnabled());
                    Map<Long, String> mountPointMap = new HashMap<>();
                    // A null or empty answer leaves the map empty; otherwise it gets one entry
                    // under the rule's assessment id, so assessment id 7 with answer "abc" gives
                    // {7 = "abc"}.
                    if (mountPoints != null && !mountPoints.isEmpty()) {
                        mountPointMap.put(rule.getAssessmentId(), mountPoints);
                    }
                    detection.reportMountPoints(mountPointMap);
                } else {
                    detection.reportMountPoints(Collections.emptyMap());
                }
            } catch (RemoteException e) {
                logger.error(H_2.d(434724264), e);
            } finally {
                // Unbinding happens in every outcome, exceptions included, so each scan ends the
                // binding that started it.
                context.unbindService(connection);
            }
        }
    }

    public static final class UnbindRunnable implements Runnable {
        public final Context context;
        public final IsolatedProcessRootDetectionConnection connection;
        public final ProcessRootDetection detection;
        public final Logger logger;

        public UnbindRunnable(Context context, IsolatedProcessRootDetectionConnection connection, ProcessRootDetection detection, Logger logger) {
            this.context = context;
            this.connection = connection;
            this.detection = detection;
            this.logger = logger;
        }

        @Override
        public void run() {
            context.unbindService(connection);
            // Null passes an empty id set to clearDetections and publishes no status, unlike an
            // empty map.
            detection.reportMountPoints(null);
        }
    }

    public final Context context;
    public final ExecutorService executor;
    public final ProcessRootDetection detection;
    public final IsolatedProcessRootDetectionLogger.Stub logCallback;
    public final RootDetectionRules ruleProvider;
    public final OsFeatureGroupProvider osFeatureGroupProvider;
    public final Logger logger;
    /**
     * Set when the service connects and cleared on disconnect; a queued ScanRunnable keeps its own
     * copy, taken when it was submitted.
     */
    public IIsolatedProcessRootDetectionService isolatedService;

    public IsolatedProcessRootDetectionConnection(Context context, RootDetectionRules ruleProvider) {
        // With one thread, scans run one at a time in the order they were submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("com.peltara.rootdetectioncore.internal.processdetection.c"));
        ProcessRootDetection detection = new ProcessRootDetection(context);
        Logger logger = LoggerFactory.getLogger(IsolatedProcessRootDetectionConnection.class);
        OsFeatureGroupProvider osProvider = Components.from(OsComponent.class).providesOsFeatureGroupProvider();
        isolatedService = null;

        // Passed to the service across the binder; each log call from the service lands here with
        // an android.util.Log level.
        logCallback = new IsolatedProcessRootDetectionLogger.Stub() {
            @Override
            public void log(String message, int level) {
                switch (level) {
                    case Log.DEBUG:
                        // debug messages are dropped
                        break;
                    case Log.INFO:
                        logger.info(message);
                        break;
                    case Log.WARN:
                        logger.warn(message);
                        break;
                    // Every other level, including VERBOSE and ERROR, is logged as an error.
                    default:
                        logger.error(message);
                        break;
                }
            }
        };

        this.context = context;
        this.executor = executor;
        this.detection = detection;
        this.ruleProvider = ruleProvider;
        this.logger = logger;
        this.osFeatureGroupProvider = osProvider;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        IIsolatedProcessRootDetectionService connectedService;
        if (service == null) {
            connectedService = null;
        } else {
            // In the same process the service object is used directly; across processes, calls go
            // through Proxy2.
            IInterface localInterface = service.queryLocalInterface(H_2.d(67917714));
            if (localInterface instanceof IIsolatedProcessRootDetectionService) {
                connectedService = (IIsolatedProcessRootDetectionService) localInterface;
            } else {
                connectedService = new IIsolatedProcessRootDetectionService.Stub.Proxy2(service);
            }
        }
        this.isolatedService = connectedService;
        try {
            // Registration comes before the scan is queued, so messages the service sends during
            // getDetections can reach logCallback.
            isolatedService.registerLogger(logCallback);
        } catch (RemoteException e) {
            // a failed logger registration is ignored
        }

        // Running the scan on the executor keeps the blocking getDetections call off the thread
        // that delivers connection callbacks.
        executor.submit(new ScanRunnable(context, isolatedService, detection, this, ruleProvider, logger, osFeatureGroupProvider));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        logger.info(H_2.d(135879645));
        isolatedService = null;
    }
}
