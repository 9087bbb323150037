package com.peltara.security.threatnet.policy.v3.devicesetting;

import com.peltara.utils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Table of device setting thresholds. The table consists of settings with
 * values indicating whether or not that setting is enabled.
 */
public class DeviceSettings {

    /**
     * Null until load runs. Each load assigns a new list, so a list obtained earlier keeps the old
     * settings.
     */
    public ArrayList<DeviceSetting> deviceSettings;

    /**
     * @return List of the device settings
     */
    public List<DeviceSetting> getDeviceSettings() {
        return deviceSettings;
    }

    /**
     * Loads the device settings from a binary blob.
     *
     * @throws IOException
     */
    public void load(InputStream inputStream) throws IOException {
        // Blob layout: a varint count, then that many triples of setting id, enabled flag and
        // threshold. Each varint is cast to int.
        int deviceRuleCount = (int) ByteUtils.readVarLong(inputStream);
        deviceSettings = new ArrayList<DeviceSetting>(deviceRuleCount);
        for (int deviceSettingCount = 0; deviceSettingCount < deviceRuleCount; deviceSettingCount++) {
            int state = (int) ByteUtils.readVarLong(inputStream);
            int enabled = (int) ByteUtils.readVarLong(inputStream);
            int value = (int) ByteUtils.readVarLong(inputStream);
            deviceSettings.add(new DeviceSetting(state, enabled, value));
        }
    }

    public class DeviceSetting {
        public final int settingId;
        public final boolean enabled;
        public final int threshold;

        public DeviceSetting (int settingId, int enabled, int threshold) {
            this.settingId = settingId;
            // Only 1 counts as enabled; 0, 2 or any other value means disabled.
            this.enabled = (enabled == 1);
            this.threshold = threshold;
        }

        /**
         * Determines if this state setting is enabled _and_ the value is at or above the
         * threshold
         *
         * @param value - non binary value (enabled is binary)
         * @return enabled and at least the threshold, false otherwise
         */
        public boolean isEnabled(int value) {
            // Inclusive at the threshold: with threshold 5, values 5 and 6 pass and 4 fails. A
            // disabled setting fails for every value.
            return enabled && (value >= threshold);
        }

        /**
         * Get the type of device state that this is for
         */
        public int getSettingId() {
            return this.settingId;
        }
    }
}
