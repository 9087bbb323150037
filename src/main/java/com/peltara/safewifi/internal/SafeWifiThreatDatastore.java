package com.peltara.safewifi.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.peltara.androidcommons.util.WifiSecurityType;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.NetworkType;
import com.peltara.bluffdale.enums.Response;
import com.peltara.bluffdale.messages.security.NetworkContext;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the one active Safe Wi-Fi (MiTM) threat in shared preferences, so that it is cleared or
 * resolved later, also after the process restarts.
 */
public final class SafeWifiThreatDatastore {
    static final String PREFERENCES = "safe_wifi_threat";
    static final String KEY_NETWORK_NAME = "network_name";
    static final String KEY_GUID = "guid";
    static final String KEY_ASSESSMENT_ID = "assessment_id";
    static final String KEY_CLIENT_RESPONSE = "client_response";
    static final String KEY_POLICY_VERSION = "policy_version";
    static final String KEY_DETECTION_TIMESTAMP = "detection_timestamp";
    static final String KEY_NETWORK_TYPE = "network_type";
    static final String KEY_NETWORK_CONTEXT = "network_context";
    static final String KEY_ANOMALOUS_PROPERTIES = "anomalous_properties";
    static final String KEY_WIFI_SECURITY_TYPE = "wifi_security_type";

    public final SharedPreferences preferences;

    public SafeWifiThreatDatastore(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored threat, or null when none is stored. */
    public synchronized ThreatRecord getThreat() {
        String guid = preferences.getString(KEY_GUID, null);
        if (guid == null) {
            return null;
        }
        NetworkContext networkContext = null;
        String encodedContext = preferences.getString(KEY_NETWORK_CONTEXT, null);
        if (encodedContext != null) {
            try {
                networkContext = NetworkContext.ADAPTER.decode(Base64.decode(encodedContext, Base64.NO_WRAP));
            } catch (IOException | IllegalArgumentException e) {
                networkContext = null;
            }
        }
        List<AnomalousProperties> anomalousProperties = new ArrayList<>();
        for (String name : preferences.getString(KEY_ANOMALOUS_PROPERTIES, "").split(",")) {
            if (!name.isEmpty()) {
                anomalousProperties.add(AnomalousProperties.valueOf(name));
            }
        }
        return new ThreatRecord(preferences.getString(KEY_NETWORK_NAME, null), guid,
                preferences.contains(KEY_ASSESSMENT_ID) ? preferences.getLong(KEY_ASSESSMENT_ID, 0L) : null,
                enumOf(Response.class, preferences.getString(KEY_CLIENT_RESPONSE, null)),
                preferences.contains(KEY_POLICY_VERSION) ? preferences.getLong(KEY_POLICY_VERSION, 0L) : null,
                preferences.contains(KEY_DETECTION_TIMESTAMP) ? preferences.getLong(KEY_DETECTION_TIMESTAMP, 0L) : null,
                enumOf(NetworkType.class, preferences.getString(KEY_NETWORK_TYPE, null)),
                networkContext, anomalousProperties,
                enumOf(WifiSecurityType.class, preferences.getString(KEY_WIFI_SECURITY_TYPE, null)));
    }

    /** Replaces the stored threat. */
    public synchronized void saveThreat(ThreatRecord record) {
        StringBuilder anomalousProperties = new StringBuilder();
        if (record.anomalousProperties != null) {
            for (AnomalousProperties property : record.anomalousProperties) {
                if (anomalousProperties.length() > 0) {
                    anomalousProperties.append(',');
                }
                anomalousProperties.append(property.name());
            }
        }
        SharedPreferences.Editor editor = preferences.edit().clear()
                .putString(KEY_NETWORK_NAME, record.networkName)
                .putString(KEY_GUID, record.guid)
                .putString(KEY_CLIENT_RESPONSE, record.clientResponse != null ? record.clientResponse.name() : null)
                .putString(KEY_NETWORK_TYPE, record.networkType != null ? record.networkType.name() : null)
                .putString(KEY_ANOMALOUS_PROPERTIES, anomalousProperties.toString())
                .putString(KEY_WIFI_SECURITY_TYPE, record.wifiSecurityType != null ? record.wifiSecurityType.name() : null);
        if (record.assessmentId != null) {
            editor.putLong(KEY_ASSESSMENT_ID, record.assessmentId);
        }
        if (record.policyVersion != null) {
            editor.putLong(KEY_POLICY_VERSION, record.policyVersion);
        }
        if (record.detectionTimestamp != null) {
            editor.putLong(KEY_DETECTION_TIMESTAMP, record.detectionTimestamp);
        }
        if (record.networkContext != null) {
            editor.putString(KEY_NETWORK_CONTEXT, Base64.encodeToString(record.networkContext.encode(), Base64.NO_WRAP));
        }
        editor.apply();
    }

    public synchronized void clearThreat() {
        preferences.edit().clear().apply();
    }

    private static <E extends Enum<E>> E enumOf(Class<E> type, String name) {
        return name == null ? null : Enum.valueOf(type, name);
    }

    /** One detected MiTM threat: the network it was seen on and what was reported about it. */
    public static final class ThreatRecord {
        public final String networkName;
        public final String guid;
        public final Long assessmentId;
        public final Response clientResponse;
        public final Long policyVersion;
        public final Long detectionTimestamp;
        public final NetworkType networkType;
        public final NetworkContext networkContext;
        public final List<AnomalousProperties> anomalousProperties;
        public final WifiSecurityType wifiSecurityType;

        public ThreatRecord(String networkName, String guid, Long assessmentId, Response clientResponse,
                Long policyVersion, Long detectionTimestamp, NetworkType networkType,
                NetworkContext networkContext, List<AnomalousProperties> anomalousProperties,
                WifiSecurityType wifiSecurityType) {
            this.networkName = networkName;
            this.guid = guid;
            this.assessmentId = assessmentId;
            this.clientResponse = clientResponse;
            this.policyVersion = policyVersion;
            this.detectionTimestamp = detectionTimestamp;
            this.networkType = networkType;
            this.networkContext = networkContext;
            this.anomalousProperties = anomalousProperties;
            this.wifiSecurityType = wifiSecurityType;
        }
    }
}
