/*
 * Produces a hash code for a DeviceSettingsUpdate telemetry message from a single settings field.
 * computeCustomHashCode copies one non-null settings field into a fresh builder and leaves
 * timestamp and every other field unset. It then passes the built message to the inherited
 * computeHashCode. getGenericParamType and isCustomImplFor bind the hasher to DeviceSettingsUpdate
 * by exact class equality, so subclasses are not matched.
 */
package com.peltara.metronclient.telemetryhasher

import com.peltara.settings.events.DeviceSettingsUpdate
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import com.squareup.wire.Message

/**
 * Responsible for computing the hash of all telemetry objects of type DeviceSettingsUpdate.
 * Only the first settings field that is set, in the order checked below, is copied into the hashed object.
 *
 * DeviceSettingsUpdate also has a field call timestamp that we need to exclude from the computation.
 */
class DeviceSettingsUpdateHasher : BaseTelemetryHasher<DeviceSettingsUpdate>() {
    companion object {
        /**
         * Used only by the device_admin_settings branch.
         */
        private val logger: Logger = LoggerFactory.getLogger(DeviceSettingsUpdateHasher::class.java)
    }
    override fun getGenericParamType(): Class<out Message<DeviceSettingsUpdate, DeviceSettingsUpdate.Builder>> {
        return DeviceSettingsUpdate::class.java
    }

    override fun isCustomImplFor(telemetryClass: Class<out Message<*, *>>): Boolean {
        return DeviceSettingsUpdate::class.java == telemetryClass
    }

    /**
     * Two updates hash alike if they differ only in timestamp or in fields that were not chosen.
     * If every checked field is null, the result is the hash of an empty message.
     */
    override fun computeCustomHashCode(telemetry: DeviceSettingsUpdate): Int {
        val deviceSettingsUpdateBuilder = DeviceSettingsUpdate.Builder()
        if (telemetry.pcp_settings != null) {
            deviceSettingsUpdateBuilder.pcp_settings(telemetry.pcp_settings)
        } else if (telemetry.missing_device_settings != null) {
            deviceSettingsUpdateBuilder.missing_device_settings(telemetry.missing_device_settings)
        } else if (telemetry.language_settings != null) {
            deviceSettingsUpdateBuilder.language_settings(telemetry.language_settings)
        } else if (telemetry.security_scan_settings != null) {
            deviceSettingsUpdateBuilder.security_scan_settings(telemetry.security_scan_settings)
        } else if (telemetry.system_advisor_settings != null) {
            deviceSettingsUpdateBuilder.system_advisor_settings(telemetry.system_advisor_settings)
        } else if (telemetry.time_settings != null) {
            deviceSettingsUpdateBuilder.time_settings(telemetry.time_settings)
        } else if (telemetry.system_advisor_settings != null) {
            deviceSettingsUpdateBuilder.system_advisor_settings(telemetry.system_advisor_settings)
        } else if (telemetry.device_admin_settings != null) {
            // Logs at info level each time this branch is taken, before the value is copied.
            logger.info("deviceAdminSetting" + telemetry.device_admin_settings)
            deviceSettingsUpdateBuilder.device_admin_settings(telemetry.device_admin_settings)
        }
        return computeHashCode(deviceSettingsUpdateBuilder.build())
    }
}
