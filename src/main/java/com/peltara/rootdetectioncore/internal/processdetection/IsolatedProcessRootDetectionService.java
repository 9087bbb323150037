package com.peltara.rootdetectioncore.internal.processdetection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The isolated service that IsolatedProcessRootDetectionConnection binds: from its own process it
 * reads the mount table and answers the mount entries that a Magisk install leaves (one per line),
 * or null when there are none. Registered loggers get its messages.
 */
public class IsolatedProcessRootDetectionService extends Service {

    public static final String MOUNT_TABLE = "/proc/self/mounts";

    public final CopyOnWriteArrayList<IsolatedProcessRootDetectionLogger> loggers =
            new CopyOnWriteArrayList<>();

    public final IIsolatedProcessRootDetectionService.Stub binder =
            new IIsolatedProcessRootDetectionService.Stub() {
                @Override
                public String getDetections(boolean isFeatureEnabled) {
                    return isFeatureEnabled ? scanMounts() : null;
                }

                @Override
                public void registerLogger(IsolatedProcessRootDetectionLogger logger) {
                    if (logger != null) {
                        loggers.add(logger);
                    }
                }

                @Override
                public void unregisterLogger(IsolatedProcessRootDetectionLogger logger) {
                    loggers.remove(logger);
                }
            };

    /**
     * The same service over the RootDetectionService binder interface: the detections, and
     * listeners registered and unregistered.
     */
    public final class RootDetectionBinder extends RootDetectionService.RootDetectionServiceStub {
        public final CopyOnWriteArrayList<ProcessDetectionListener> listeners =
                new CopyOnWriteArrayList<>();

        @Override
        public String getDetectionResult(boolean isFeatureEnabled) {
            return isFeatureEnabled ? scanMounts() : null;
        }

        @Override
        public void registerCallback(ProcessDetectionListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        public void unregisterCallback(ProcessDetectionListener listener) {
            listeners.remove(listener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public String scanMounts() {
        StringBuilder found = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new FileReader(MOUNT_TABLE))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.toLowerCase(Locale.US).contains("magisk")) {
                    if (found.length() > 0) {
                        found.append('\n');
                    }
                    found.append(line);
                }
            }
        } catch (IOException e) {
            log("mount table unreadable: " + e.getMessage(), Log.WARN);
            return null;
        }
        return found.length() == 0 ? null : found.toString();
    }

    public void log(String message, int level) {
        for (IsolatedProcessRootDetectionLogger logger : loggers) {
            try {
                logger.log(message, level);
            } catch (RemoteException e) {
                loggers.remove(logger);
            }
        }
    }
}
