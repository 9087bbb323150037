package com.peltara.threatcore.internal.model

import json.JsonFieldName

/**
 * Represents list of packages that are allowed(ignored)
 * */
internal data class IgnoreListEntry(
    @JsonFieldName("app_packages")
    val appPackages: List<AppPackage>,
)
