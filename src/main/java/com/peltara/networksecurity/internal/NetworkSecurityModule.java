package com.peltara.networksecurity.internal;

import android.content.Context;

import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.networksecurity.NetworkSecurityEventPublisher;
import com.peltara.networksecurity.NetworkSecurityException;
import com.peltara.networksecurity.android.AndroidSecurityContext;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;
import com.peltara.networksecurity.network.ConnectivityCallbackHolder;
import com.peltara.networksecurity.network.NetworkIdentity;
import com.peltara.networksecurity.network.NetworkStateListener;
import com.peltara.networksecurity.network.NetworkStateMachine;

import app.strings.NativeCore;

/**
 * The process-wide state of network security: the parts handed in by init, and whether the module
 * is enabled (set by initialize, cleared by shutdown). Readers of enabled hold this object's lock.
 */
public final class NetworkSecurityModule implements NetworkStateListener {
    public static NetworkSecurityModule instance;

    public boolean enabled;
    public Context context;
    public ZalraRiaProvider zalraRiaProvider;
    public NetworkSecurityEventPublisher eventPublisher;
    public ServiceRequester serviceRequester;
    public AndroidSecurityContext securityContext;
    public ProbingScheduler probingScheduler;
    public TaskSchedulerWrapper taskScheduler;
    public ProbingJobController probingJobController;
    public ConnectivityCallbackHolder connectivityMonitor;
    public NetworkStateMachine networkStateMachine;

    public static synchronized NetworkSecurityModule getInstance() {
        if (instance == null) {
            instance = new NetworkSecurityModule();
        }
        return instance;
    }

    public synchronized void initialize(Context context, ZalraRiaProvider zalraRiaProvider,
                                        NetworkSecurityEventPublisher eventPublisher,
                                        ServiceRequester serviceRequester,
                                        AndroidSecurityContext securityContext,
                                        ProbingScheduler probingScheduler,
                                        TaskSchedulerWrapper taskScheduler,
                                        ProbingJobController probingJobController,
                                        ConnectivityCallbackHolder connectivityMonitor,
                                        NetworkStateMachine networkStateMachine) {
        // A second init (each host component creates its own front end) replaces the callback.
        if (this.connectivityMonitor != null && this.connectivityMonitor.connectivityCallback != null) {
            this.connectivityMonitor.connectivityCallback.unregister();
        }
        this.context = context;
        this.zalraRiaProvider = zalraRiaProvider;
        this.eventPublisher = eventPublisher;
        this.serviceRequester = serviceRequester;
        this.securityContext = securityContext;
        this.probingScheduler = probingScheduler;
        this.taskScheduler = taskScheduler;
        this.probingJobController = probingJobController;
        this.connectivityMonitor = connectivityMonitor;
        this.networkStateMachine = networkStateMachine;
        enabled = true;
        // The state machine seeds its states and reports network changes to this module; the
        // connectivity callback feeds it the platform's network events.
        networkStateMachine.init(this);
        if (connectivityMonitor.connectivityCallback != null) {
            connectivityMonitor.connectivityCallback.register();
        }
    }

    /**
     * @throws IllegalStateException when init has not run.
     */
    public synchronized void ensureInitialized() {
        if (context == null) {
            throw new IllegalStateException("network security is not initialized");
        }
    }

    public synchronized void checkInitialized() throws NetworkSecurityException {
        if (context == null) {
            throw new NetworkSecurityException();
        }
    }

    public NetworkStateMachine getNetworkStateMachine() {
        ensureInitialized();
        return networkStateMachine;
    }

    /**
     * A network that becomes active is probed.
     */
    @Override
    public void onNetworkStateChanged(int networkType, NetworkState state, NetworkIdentity identity,
                                      NetworkStateChangeReason reason) {
        boolean enabled;
        synchronized (this) {
            enabled = this.enabled;
        }
        if (enabled && state == NetworkState.ACTIVE) {
            serviceRequester.requestProbing(ProbingTrigger.NETWORK_CHANGED);
        }
    }

    public synchronized void shutdown() {
        enabled = false;
        if (connectivityMonitor.connectivityCallback != null) {
            connectivityMonitor.connectivityCallback.unregister();
        }
        networkStateMachine.removeNetworkStateListener(this);
        // The periodic probing task, under the tag that ProbingScheduler gives it.
        taskScheduler.cancel(NativeCore.d(1462336929));
        probingJobController.cancelProbing();
    }
}
