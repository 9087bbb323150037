package com.peltara.threatcore.internal.model

import com.google.gson.annotations.SerializedName

/**
 * Represents list of packages that are allowed(ignored)
 * */
internal data class IgnoreListEntry(
    @SerializedName("app_packages")
    val appPackages: List<AppPackage>,
)
