/*
 * Mirrors the JSON body of a smishing alert for Jackson, mapping snake_case fields to properties
 * and keeping alert types and detection time as raw strings.
 */
package com.peltara.smishingcore

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON fields are skipped instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SmishingAlertPayload(
    @JsonProperty("alert_guid")
    val alertGuid: String,
    @JsonProperty("alert_types")
    val alertTypes: List<String>,
    @JsonProperty("phone_message")
    val phoneMessage: String,
    @JsonProperty("domains")
    val domains: List<String>?,
    @JsonProperty("impersonated_names")
    val impersonatedNames: List<String>?,
    @JsonProperty("sender")
    val sender: String,
    @JsonProperty("detected_at")
    val detectedAt: String
)
