/*
 * Wires the acquisition pipeline together in the constructor and tears it down in close().
 * Quarantine records are persisted through a SQLite-backed collection, and files go to working and
 * storage directories under the external cache. A quarantine manager is built on top of them, or a
 * fallback manager if the storage directory is unusable. Battery, schedule, network-quota and
 * connectivity gates are tied into a combined upload gate, and broadcast receivers and per-network
 * quota sensors feed them. An upload queue, priority service and upload coordinator thread then
 * consume the gated state. Every resource that needs teardown is appended to closeables, so
 * close() releases them in construction order.
 */
package com.peltara.acquisition;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.peltara.acquisition.gate.BatteryStateReceiver;
import com.peltara.acquisition.gate.CompositeGate;
import com.peltara.acquisition.gate.ConnectivityReceiver2;
import com.peltara.acquisition.gate.Gate;
import com.peltara.acquisition.gate.NetworkQuotaSensor;
import com.peltara.acquisition.gate.TypeGate;
import com.peltara.acquisition.gate.quota.QuotaRecovery;
import com.peltara.acquisition.quarantine.CandidateLocation;
import com.peltara.acquisition.quarantine.CandidateTableSerializer;
import com.peltara.acquisition.quarantine.ExecutorQuarantineManager;
import com.peltara.acquisition.quarantine.NoOpQuarantineManager;
import com.peltara.acquisition.quarantine.QuarantineDbHelper;
import com.peltara.acquisition.quarantine.QuarantineManager;
import com.peltara.acquisition.quarantine.quota.QuotaChecker;
import com.peltara.acquisition.quarantine.tasks.TaskContext;
import com.peltara.androidcommons.otto.BusFactory;
import com.peltara.androidcommons.util.FsUtils;
import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.NewsroomConfigurationException;
import com.peltara.newsroom.acquisition.quarantine.camouflage.XorCamouflage;
import com.peltara.newsroom.storage.PersistentCollection;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import com.squareup.otto.Bus;
import app.strings.NativeCore;

/**
 * An Acquisition Feature.
 *
 * use the {@link Producer} to Create an instance of this class:
 *  // Either use
 *  AcquisitionFeature feature = new AcquisitionFeature.Producer(this).produce(); // default options
 *  // or
 *  AcquisitionFeature feature = new AcquisitionFeature.Producer(this).produceWithOptions(options);
 *
 * to close this feature, simply close it:
 *  feature.close();
 *
 */
public class AcquisitionFeature implements Closeable {
    /**
     * Static so the nested Producer can log through the same logger before an instance exists.
     */
    public static final Logger logger = LoggerFactory.getLogger(AcquisitionFeature.class);

    public final AcquisitionOptions options;
    public final PriorityService priorityService;
    /**
     * Order matters: the quarantine manager is closed first, then the battery receiver, the quota
     * sensors, the connectivity receiver and the bus subscriber, and the upload coordinator last.
     */
    public final ArrayList<Closeable> closeables = new ArrayList<Closeable>();

    public AcquisitionFeature(Context context) {
        this(context, new AcquisitionOptions.Builder().build());
    }

    /**
     * A null options argument gets the Builder defaults: no cellular, no battery, 9,500,000 bytes
     * on cellular and 100,000,000 on wifi.
     */
    public AcquisitionFeature(Context context, AcquisitionOptions options) {
        if (options == null) {
            this.options = new AcquisitionOptions.Builder().build();
        } else {
            this.options = options;
        }

        CandidateTableSerializer serializer = new CandidateTableSerializer();
        QuarantineDbHelper helper = new QuarantineDbHelper(context, serializer);
        // The database is opened here, during construction, and the same serializer is shared with
        // the persistent collection below.
        SQLiteDatabase db = helper.getWritableDatabase();

        PersistentCollection persistedQuarantines =
                new PersistentCollection(db, serializer);

        File cacheDirectory = context.getExternalCacheDir();

        File workingDir = new File(cacheDirectory, "q_w");  // working directory for threats
        // mkdirs also returns false when the directory already exists, so this warns on every
        // start after the first; the exists/does-not-exist text tells the two cases apart.
        if(!workingDir.mkdirs()){
            logger.warn("[Acquisition] couldn't create Quarantine {} directory - directory {}",
                    "working", (workingDir.exists()? "exists": "does not exist"));
        }

        File storageDir = new File(cacheDirectory, "q_s");
        if(!storageDir.mkdirs()){
            logger.warn("[Acquisition] couldn't create Quarantine {} directory - directory {}",
                    "storage", (storageDir.exists()? "exists": "does not exist"));
        }

        // The locator is given both directories; only the storage directory is validated below.
        CandidateLocation.CandidateLocator locator = new CandidateLocation.CandidateLocator(workingDir, storageDir);
        QuarantineManager quarantineService;
        // A failed mkdirs only logged a warning, so a missing or non-directory storage path is
        // turned into NewsroomConfigurationException here and handled by the catch below.
        try {
            if (!storageDir.exists()) {
                throw new NewsroomConfigurationException(String.format("Directory %s does not exist", storageDir));
            }

            if (!storageDir.isDirectory()) {
                throw new NewsroomConfigurationException(String.format("%s is not a directory", storageDir));
            }

            QuotaChecker checker = new QuotaChecker(storageDir, new FsUtils());
            XorCamouflage camouflage = new XorCamouflage();
            TaskContext context1 = new TaskContext(locator, checker, camouflage);
            // One named thread, so quarantine tasks run one at a time and off the caller's thread.
            ScheduledExecutorService scheduler =
                    Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("QuarantineThread"));

            quarantineService = new ExecutorQuarantineManager(persistedQuarantines, context1, scheduler);
        } catch(NewsroomConfigurationException nce) {
            // The feature still comes up without quarantine storage; every later use of
            // quarantineService, including the sweep, upload queue and backups, goes to the
            // fallback manager.
            logger.warn("[Acquisition] could not create QuarantineService - falling back on NullQuarantineService", nce);
            quarantineService = new NoOpQuarantineManager();
        }

        // The sweep is scheduled whichever manager was chosen.
        quarantineService.scheduleSweep();

        // Added first, so it is the first thing closed.
        closeables.add(quarantineService);

        Gate batteryGate = new Gate("AcquisitionBatteryGate");
        Gate scheduleGate = new Gate("AcquisitionScheduleGate");

        Gate cnetworkQuotaGate = new Gate("AcquisitionActiveNetworkQuotaGate");
        Gate connectivityGate = new Gate("AcquisitionConnectivityGate");

        // These four gates are the inputs of the combined upload gate.
        List<Gate> gates = Arrays.asList(batteryGate, scheduleGate, cnetworkQuotaGate, connectivityGate);
        // uploadGate is the gate handed to the UploadCoordinator; it is linked to the four gates
        // in the list by the CompositeGate constructed next.
        Gate uploadGate = new Gate("AcquisitionUploadGate");
        // the instance itself is not kept
        new CompositeGate(uploadGate, gates);

        // Create gate and register receiver to see battery changes
        BatteryStateReceiver batteryReceiver = new BatteryStateReceiver(batteryGate, this.options.allowAcquisitionOnBattery());
        // Low, okay and changed battery broadcasts all reach the receiver, which also holds the
        // allowAcquisitionOnBattery flag.
        IntentFilter batteryChanges = new IntentFilter();
        batteryChanges.addAction(Intent.ACTION_BATTERY_LOW);
        batteryChanges.addAction(Intent.ACTION_BATTERY_OKAY);
        batteryChanges.addAction(Intent.ACTION_BATTERY_CHANGED);
        // Registered dynamically on this context; the closeable added next unregisters it from the
        // same context.
        context.registerReceiver(batteryReceiver, batteryChanges);
        closeables.add(receiverRegistration(context, batteryReceiver));

        // The queue is gated by scheduleGate and backed by the quarantine manager, which is then
        // told about the queue through declareBackups.
        UploadQueue uploadQueue = new UploadQueue(scheduleGate, quarantineService);
        quarantineService.declareBackups(uploadQueue);

        // Quota sensors keyed by network type
        HashMap<Integer, NetworkQuotaSensor> sensorMap = new HashMap<Integer, NetworkQuotaSensor>();

        // When cellular is not allowed, no mobile sensor exists, so sensorMap and the allowedTypes
        // set derived from it hold TYPE_WIFI alone.
        if (this.options.allowAcquisitionOnCellular()) {
            Gate quotaGate = new Gate("AcquisitionMobileQuotaGate");
            // Each sensor keeps its state in its own private preferences file, MobileQuota or
            // WifiQuota.
            SharedPreferences prefs = context.getSharedPreferences("MobileQuota", Context.MODE_PRIVATE);
            QuotaRecovery recovery = new QuotaRecovery(0.11);
            // The byte limit comes from the options; by default it is 9,500,000 bytes.
            NetworkQuotaSensor quotaSensor = new NetworkQuotaSensor(this.options.getMaxBytesOnCellular(), quotaGate, prefs, "mobile", recovery);
            sensorMap.put(ConnectivityManager.TYPE_MOBILE, quotaSensor);
            closeables.add(quotaSensor);
        }

        // The wifi sensor is created unconditionally, with a default limit of 100,000,000 bytes.
        Gate wifiQuotaGate = new Gate("AcquisitionWifiQuotaGate");
        SharedPreferences wifiPrefs = context.getSharedPreferences("WifiQuota", Context.MODE_PRIVATE);
        QuotaRecovery wifiRecovery = new QuotaRecovery(0.38);
        NetworkQuotaSensor wifiSensor = new NetworkQuotaSensor(this.options.getMaxBytesOnWifi(), wifiQuotaGate, wifiPrefs, "wifi", wifiRecovery);
        sensorMap.put(ConnectivityManager.TYPE_WIFI, wifiSensor);
        closeables.add(wifiSensor);

        // typeGate drives cnetworkQuotaGate from the sensor map, keyed by ConnectivityManager
        // network type constants.
        TypeGate typeGate = new TypeGate(cnetworkQuotaGate, sensorMap);
        // keySet is a live view of sensorMap; nothing is added to the map after this point, so it
        // holds one or two types.
        Set<Integer> allowedTypes =  sensorMap.keySet();

        // Create gates and register receiver to see Network(Connectivity) Change
        ConnectivityReceiver2 connectivityReceiver =
                new ConnectivityReceiver2(context, connectivityGate, allowedTypes, typeGate);
        IntentFilter connectivityChanges = new IntentFilter();
        connectivityChanges.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity broadcasts are registered the same way as the battery ones and unregistered
        // on close.
        context.registerReceiver(connectivityReceiver, connectivityChanges);
        closeables.add(receiverRegistration(context, connectivityReceiver));

        // Called once right after registration to take the current network state, instead of
        // waiting for the next connectivity broadcast.
        connectivityReceiver.updateFromActiveNetwork();

        // Register the log subscriber on the main thread event bus
        Bus bus = new BusFactory().getMainThreadBus();
        AcquisitionLog subscriber = new AcquisitionLog();
        // The subscriber listens on the main-thread bus; the BusRegistration added next
        // unregisters it on close.
        bus.register(subscriber);
        closeables.add(new BusRegistration(bus, subscriber));

        // One rest client factory is shared by the priority client and the chunk uploader.
        LookoutRestClientFactory factory = Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory();

        CachingPriorityClient priorityClient = new CachingPriorityClient(new ContextWrapper(context), factory);
        // Exposed through getPriorityService; it feeds the same upload queue as the coordinator.
        priorityService = new PriorityService(context, priorityClient, uploadQueue);

        // The uploader gets typeGate, so uploads see the per-network quota state.
        ChunkUploader chunkUploader = new ChunkUploader(factory, typeGate);
        UploadCoordinator coordinator = new UploadCoordinator( uploadGate, uploadQueue, chunkUploader);
        closeables.add(coordinator);
        // The coordinator thread starts only after every gate, receiver and queue above is wired,
        // and its closeable is the last one closed.
        coordinator.thread.start();


    }

    @Override
    public void close() {
        // Closes in insertion order; each failure is caught and logged so the remaining resources
        // are still released.
        for (Closeable closeable : closeables ) {
            try {
                closeable.close();
            } catch (Exception e) {
                logger.error(NativeCore.getString(1219210112), closeable, e);
            }
        }

        logger.info(NativeCore.getString(1091773878));
    }

    /**
     * Adapts receiver unregistration to Closeable, capturing the same context the receiver was
     * registered on.
     */
    private static Closeable receiverRegistration(final Context context, final BroadcastReceiver receiver) {
        return new Closeable() {
            @Override
            public void close() {
                context.unregisterReceiver(receiver);
            }
        };
    }

    /**
     * Options can be set and modified through {@link AcquisitionOptions.Builder}
     * Default options do not allow acquisition on cellular.
     *
     * @return AcquisitionOptions
     */
    public AcquisitionOptions getAcquisitionOptions() {
        return this.options;
    }

    /**
     * Gain access to {@link PriorityService}.
     * @return PriorityService
     */
    public PriorityService getPriorityService() {
        return priorityService;
    }

    /**
     * Producer used to instantiate the Component
     */
    public static class Producer {
        /**
         * Kept only to pass to the AcquisitionFeature constructors.
         */
        public final Context context;

        /**
         * Constructor of the Producer
         * @param context Android context needed to build the Acquisition feature
         */
        public Producer(Context context) {
            this.context = context;
        }

        /**
         * Produce an Acquisition feature with default options.
         * @return AcquisitionFeature instance
         */
        public AcquisitionFeature produce() {
            // Logs, then delegates to the constructor that applies default options.
            logger.info(NativeCore.getString(1675074420));
            return new AcquisitionFeature(context);
        }

        /**
         * produce an Acquisition feature with options
         * see {@link AcquisitionOptions}
         * @param options AcquisitionOptions to use
         * @return AcquisitionFeature instance
         */
        public AcquisitionFeature produceWithOptions(AcquisitionOptions options) {
            // A null options value is accepted here; the constructor replaces it with defaults.
            logger.info("[Acquisition] Feature produced with options {}", options);
            return new AcquisitionFeature(context, options);
        }
    }
}
