/*
 * Declares the threat core objects reachable through Components.from; the factory's no-argument
 * constructor gets its download listener from here.
 */
package com.peltara.threatcore

import com.peltara.commonplatform.AndroidComponent
import com.peltara.threatcore.localdetection.LocalDetectionPreconditions

interface ThreatCoreComponent : AndroidComponent {

    fun ignoreThreatSettingsDownloader(): IgnoreThreatSettingsDownloader
    fun ignoreThreatSettingsDownloadListener(): IgnoreThreatSettingsDownloadListener
    fun threatCorePrefs(): ThreatCorePrefs
    fun localDetectionPreconditions(): LocalDetectionPreconditions
}
