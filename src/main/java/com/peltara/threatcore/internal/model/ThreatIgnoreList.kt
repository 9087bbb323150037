package com.peltara.threatcore.internal.model

import json.JsonFieldName

/**
 * Represents list of threat ignore list entries
 * [ThreatIgnoreList] to denote top level threat ignore list
 *  e.g  { "threat_ignore_list": [{list1}, {list2}, ...]
 * */
internal data class ThreatIgnoreList(
    @JsonFieldName("threat_ignore_list")
    val threatIgnoreList: List<IgnoreListEntry>,
)
