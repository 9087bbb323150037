package com.peltara.deviceconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode

/**
 * Defines the structure of a config envelope where the version defines
 * the current version of the config and the body defines a map of module
 * name strings and their configuration representation as a JsonNode.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ConfigEnvelope @JsonCreator
@JvmOverloads constructor(
    @param:JsonProperty("version")
    @JvmField val version: Int = -1,
    @param:JsonProperty("body")
    @JvmField val body: Map<String, JsonNode> = HashMap()
)
