/*
 * Hands out DeviceConfigScheduler instances, and each create() call constructs a new
 * DeviceConfigSchedulerImpl.
 */
package com.peltara.deviceconfig

import com.peltara.deviceconfig.internal.DeviceConfigSchedulerImpl

class DeviceConfigSchedulerFactory {
    companion object {
        fun create(): DeviceConfigScheduler {
            return DeviceConfigSchedulerImpl()
        }
    }
}
