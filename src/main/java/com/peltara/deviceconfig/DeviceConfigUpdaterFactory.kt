/*
 * Hands out DeviceConfigUpdater instances, and each create() call constructs a new
 * DeviceConfigUpdateTask.
 */
package com.peltara.deviceconfig

import com.peltara.deviceconfig.internal.DeviceConfigUpdateTask

class DeviceConfigUpdaterFactory {
    companion object {
        fun create(): DeviceConfigUpdater {
            return DeviceConfigUpdateTask()
        }
    }
}
