/*
 * Dependency component exposing the smishing device config, the manager and its preferences, on
 * top of the shared Android component.
 */
package com.peltara.smishingcore

import com.peltara.commonplatform.AndroidComponent
import com.peltara.deviceconfig.model.SmishingDeviceConfig
import com.peltara.smishingcore.internal.SmishingPrefs

interface SmishingComponent : AndroidComponent {
    fun smishingDeviceConfig(): SmishingDeviceConfig
    fun smishingManager(): SmishingManager
    fun smishingPrefs(): SmishingPrefs
}
