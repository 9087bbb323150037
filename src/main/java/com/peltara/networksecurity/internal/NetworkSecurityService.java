package com.peltara.networksecurity.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.networksecurity.network.NetworkUtilsFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Carries out the module's requests off the main thread: a device config update (re)schedules
 * periodic probing and probes once, a probe request schedules a probe run, and a route clear
 * stops back-channelling. Requests that reach a module that is not enabled are dropped.
 */
public class NetworkSecurityService extends Service {
    public static final Logger logger = LoggerFactory.getLogger(NetworkSecurityService.class);
    public static final String ACTION_DEVICE_CONFIG_UPDATE = "com.peltara.networksecurity.device_config_update";
    public static final String ACTION_CLEAR_ROUTE = "com.peltara.networksecurity.clear_route";

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    handle(intent);
                } catch (RuntimeException e) {
                    logger.warn("network security request failed", e);
                }
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    public void handle(Intent intent) {
        NetworkSecurityModule module = NetworkSecurityModule.getInstance();
        boolean enabled;
        synchronized (module) {
            enabled = module.enabled;
        }
        if (intent == null || !enabled) {
            return;
        }
        String action = intent.getAction();
        if (ACTION_DEVICE_CONFIG_UPDATE.equals(action)) {
            module.probingScheduler.scheduleProbing();
            module.probingJobController.requestProbing(ProbingTrigger.DEVICE_CONFIG_UPDATE);
        } else if (ServiceRequester.ACTION_PROBE.equals(action)) {
            ProbingTrigger trigger = ProbingTrigger.fromValue(intent.getIntExtra(
                    ServiceRequester.EXTRA_PROBING_TRIGGER, ProbingTrigger.PROBING_TRIGGER_UNKNOWN.getValue()));
            module.probingJobController.requestProbing(
                    trigger != null ? trigger : ProbingTrigger.PROBING_TRIGGER_UNKNOWN);
        } else if (ACTION_CLEAR_ROUTE.equals(action)) {
            new NetworkUtilsFactory(this).createNetworkController().stopBackChannelling();
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
