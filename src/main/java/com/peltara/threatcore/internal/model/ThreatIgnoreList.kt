package com.peltara.threatcore.internal.model

import com.google.gson.annotations.SerializedName

/**
 * Represents list of threat ignore list entries
 * [ThreatIgnoreList] to denote top level threat ignore list
 *  e.g  { "threat_ignore_list": [{list1}, {list2}, ...]
 * */
internal data class ThreatIgnoreList(
    @SerializedName("threat_ignore_list")
    val threatIgnoreList: List<IgnoreListEntry>,
)
