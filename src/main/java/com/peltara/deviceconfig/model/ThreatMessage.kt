/*
 * Jackson model of a message with nullable body, title and classification text taken from the
 * same-named JSON keys; unknown keys are ignored and classification defaults to null.
 */
package com.peltara.deviceconfig.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ThreatMessage @JsonCreator constructor(
    @JsonProperty("body")
    val body: String?,
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("classification")
    val classification: String? = null
)
