package com.peltara.deviceconfig.model;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.deviceconfig.persistence.DeviceConfigDataStore;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.safewifi.internal.config.ZalraRiaParser;

import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Device config of the network security (man-in-the-middle) checks: the endpoints to probe and the
 * rogue Wi-Fi prefixes, stored as the cloud sent them and read through ZalraRiaParser. With none
 * stored, or when the rogue Wi-Fi config is off, rogue Wi-Fi detection is off.
 */
public class MitmDeviceConfig extends BaseDeviceConfig<JsonNode> {
    public static final String KEY = "mitm";
    static final Logger logger = LoggerFactory.getLogger(MitmDeviceConfig.class);

    public final RogueWifiLesConfig rogueWifiLesConfig;

    public MitmDeviceConfig() {
        this(Components.from(AndroidComponent.class).context(), new RogueWifiLesConfig());
    }

    public MitmDeviceConfig(Context context, RogueWifiLesConfig rogueWifiLesConfig) {
        super(new DeviceConfigDataStore<>(KEY, JsonNode.class, context), KEY, null);
        this.rogueWifiLesConfig = rogueWifiLesConfig;
    }

    public ZalraRia getZalraRia() {
        JsonNode stored = getConfig();
        ZalraRia zalraRia = null;
        if (stored != null) {
            try {
                zalraRia = new ZalraRiaParser().parse(stored.toString()).getConfig();
            } catch (JSONException e) {
                logger.error("unreadable network security config: {}", e.getMessage());
            }
        }
        if (zalraRia == null) {
            return new ZalraRia(false, null, null, null, null, null, null);
        }
        if (!rogueWifiLesConfig.isEnabled()) {
            return new ZalraRia(zalraRia.enabled, zalraRia.getHttpEndpoints(), zalraRia.getHttpsEndpoints(),
                    zalraRia.getTargetedHttpsEndpoints(), null, zalraRia.getDetectionActions(),
                    zalraRia.getWhitelistCertificateSpkiHashes());
        }
        return zalraRia;
    }
}
