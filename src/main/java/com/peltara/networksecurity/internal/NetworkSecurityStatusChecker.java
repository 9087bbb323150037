package com.peltara.networksecurity.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import com.peltara.acron.scheduler.ExecutionParams;
import com.peltara.acron.scheduler.ExecutionResult;
import com.peltara.acron.scheduler.TaskExecutor;
import com.peltara.acron.scheduler.TaskExecutorFactory;
import com.peltara.androidcommons.util.WifiUtils;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.bluffdale.messages.security.ProbingResult;
import com.peltara.networksecurity.NetworkSecurityStatus;
import com.peltara.networksecurity.analysis.PrefixMatcher;
import com.peltara.networksecurity.deviceconfig.MitmEndpoint;
import com.peltara.networksecurity.deviceconfig.RogueWifiConfig;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.network.NetworkContextGenerator;
import com.peltara.networksecurity.probing.WifiProbeHelper;
import checks.NetworkReporter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * One probe run: every http and https endpoint of the config is probed through a CompositeChecker
 * and each response is analysed, and a Wi-Fi network is checked against the rogue Wi-Fi prefixes; the network's status is recorded and published when it differs from the last run's.
 * Runs for the periodic task (ProbingScheduler) and for each probing request (ProbingJobScheduler).
 */
public final class NetworkSecurityStatusChecker implements TaskExecutor {
    public static final Logger logger = LoggerFactory.getLogger(NetworkSecurityStatusChecker.class);
    public static final String EXTRA_PROBING_TRIGGER = "probing_trigger";
    public static final int TIMEOUT_MILLIS = (int) TimeUnit.SECONDS.toMillis(10);

    /** The network name and anomalies of the last recorded run, to tell a new state. */
    public static String lastNetworkName;
    public static Set<AnomalousProperties> lastAnomalies;

    public static final class Factory implements TaskExecutorFactory {
        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new NetworkSecurityStatusChecker(NetworkSecurityModule.getInstance());
        }
    }

    public final NetworkSecurityModule module;

    public NetworkSecurityStatusChecker(NetworkSecurityModule module) {
        this.module = module;
    }

    @Override
    public ExecutionResult onRunTask(ExecutionParams params) {
        boolean enabled;
        synchronized (module) {
            enabled = module.enabled;
        }
        ZalraRia config = enabled ? module.zalraRiaProvider.readZalraRia() : null;
        if (config == null || !config.isEnabled()) {
            return ExecutionResult.RESULT_SUCCESS;
        }
        int triggerValue = params.getExtras() == null ? ProbingTrigger.PERIODIC_CHECK.getValue()
                : params.getExtras().getInt(EXTRA_PROBING_TRIGGER, ProbingTrigger.PERIODIC_CHECK.getValue());
        ProbingTrigger trigger = ProbingTrigger.fromValue(triggerValue);
        NetworkStatusTracker.getInstance().probing = true;
        NetworkStatusRecorder recorder = new NetworkStatusRecorder(module);
        try {
            NetworkSecurityStatus status = check(trigger, config);
            String networkName = status.getNetworkContext() == null ? null : status.getNetworkContext().network_name;
            Set<AnomalousProperties> anomalies = new HashSet<>(status.getAnomalousProperties());
            boolean isNewState;
            synchronized (NetworkSecurityStatusChecker.class) {
                isNewState = !(Objects.equals(networkName, lastNetworkName) && anomalies.equals(lastAnomalies));
                lastNetworkName = networkName;
                lastAnomalies = anomalies;
            }
            recorder.recordAndPublishNetworkState(isNewState, status);
        } catch (RuntimeException e) {
            NetworkStatusTracker.getInstance().probing = false;
            throw e;
        }
        return ExecutionResult.RESULT_SUCCESS;
    }

    public NetworkSecurityStatus check(ProbingTrigger trigger, ZalraRia config) {
        Context context = module.context;
        NetworkContext networkContext = new NetworkContextGenerator(context).getNetworkContext();
        List<MitmEndpoint> endpoints = new ArrayList<>();
        endpoints.addAll(config.getHttpEndpoints());
        endpoints.addAll(config.getHttpsEndpoints());
        List<ProbingResult> probingResults = new ArrayList<>();
        ResultAggregator aggregator = new ResultAggregator();
        CompositeChecker.Factory factory = new CompositeChecker.Factory(context);
        NetworkReporter reporter = new NetworkReporter(aggregator, probingResults);
        for (MitmEndpoint endpoint : endpoints) {
            CompositeChecker checker = factory.create(endpoint, reporter);
            if (checker != null) {
                checker.evaluate(new ProbeSession(endpoint, TIMEOUT_MILLIS), config);
            }
        }
        int networkType = NetworkSecurityStatus.DEFAULT_NETWORK_TYPE;
        NetworkInfo activeNetwork = ((ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetwork != null) {
            networkType = activeNetwork.getType();
        }
        RogueWifiConfig rogueWifiConfig = config.getRogueWifiConfig();
        if (networkType == ConnectivityManager.TYPE_WIFI && rogueWifiConfig != null
                && rogueWifiConfig.isRogueWifiEnabled()) {
            new RogueWifiChecker(aggregator, rogueWifiConfig, new WifiProbeHelper(), new PrefixMatcher())
                    .checkRogueWifi();
        }
        WifiUtils wifiUtils = new WifiUtils(context);
        WifiInfo wifiInfo = wifiUtils.getWifiInfo();
        int networkId = wifiInfo == null ? NetworkSecurityStatus.DEFAULT_NETWORK_ID : wifiInfo.getNetworkId();
        return new NetworkSecurityStatus(trigger, probingResults, new ArrayList<>(aggregator.getAllAnomalies()), networkContext,
                networkId, networkType, false, wifiUtils.getWifiSecurityType());
    }

    @Override
    public ExecutionResult onTaskConditionChanged(ExecutionParams params) {
        return null;
    }
}
