package com.peltara.deviceconfig.model

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The custom threat messages: one per classification, and a default for the rest. Either may be
 * missing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CustomThreatMessageConfigWrapper @JsonCreator constructor(
    @JsonProperty("default_message")
    val defaultMessage: ThreatMessage?,
    @JsonProperty("classification_messages")
    val classificationMessages: List<ThreatMessage>?
)
