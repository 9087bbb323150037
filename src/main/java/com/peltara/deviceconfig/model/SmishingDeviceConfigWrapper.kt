/*
 * Jackson model of the stored settings, mapping snake_case JSON keys onto nullable Boolean flags
 * and a polling frequency in seconds while ignoring unknown keys. A null flag means the key was
 * absent, and SmishingDeviceConfig reads that as off. rcsPollingFrequency alone is a var, so a
 * non-positive value can be overwritten after loading.
 */
package com.peltara.deviceconfig.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.concurrent.TimeUnit

@JsonIgnoreProperties(ignoreUnknown = true)
class SmishingDeviceConfigWrapper @JsonCreator constructor(
    @JsonProperty("enabled")
    val enabled: Boolean?,
    @JsonProperty("phishing_enabled")
    val phishingEnabled: Boolean?,
    @JsonProperty("malicious_enabled")
    val maliciousEnabled: Boolean?,
    @JsonProperty("suspicious_enabled")
    val suspiciousEnabled: Boolean?,
    @JsonProperty("corporate_fraud_enabled")
    val corporateFraudEnabled: Boolean?,
    @JsonProperty("notify_device_phishing")
    val notifyDevicePhishing: Boolean?,
    @JsonProperty("notify_device_malicious")
    val notifyDeviceMalicious: Boolean?,
    @JsonProperty("notify_device_suspicious")
    val notifyDeviceSuspicious: Boolean?,
    @JsonProperty("notify_device_fraud")
    val notifyDeviceFraud: Boolean?,
    @JsonProperty("rcs_polling_frequency")
    var rcsPollingFrequency: Int = DEFAULT_POLL_INTERVAL_SECONDS,
    @JsonProperty("message_reporting_enabled")
    val messageReportingEnabled: Boolean?
) {
    companion object {
        /**
         * Five minutes converted to seconds, which is 300. It serves as the constructor default
         * and as the replacement SmishingDeviceConfig writes for non-positive frequencies.
         */
        val DEFAULT_POLL_INTERVAL_SECONDS = TimeUnit.MINUTES.toSeconds(5).toInt()
    }
}
