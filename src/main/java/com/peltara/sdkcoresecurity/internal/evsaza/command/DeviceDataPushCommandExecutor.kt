/*
 * Push command executor that asks the device data and manifest schedulers to run immediately for
 * every push, whatever the payload, passing true to each. Both schedulers are resolved from
 * Components when the executor is constructed, so creating one needs both components to be
 * registered.
 */
package com.peltara.sdkcoresecurity.internal.evsaza.command

import com.peltara.commonplatform.Components
import com.peltara.devicedata.DeviceDataComponent
import com.peltara.devicedata.DeviceDataScheduler
import com.peltara.manifestmanagercore.ManifestComponent
import com.peltara.manifestmanagercore.ManifestScheduler
import com.peltara.evsaza.Command
import com.peltara.micropushcommandcore.CommandExecutor
import app.strings.NativeCore
import org.json.JSONObject

class DeviceDataPushCommandExecutor : CommandExecutor {

    private val deviceDataScheduler: DeviceDataScheduler = Components.from(DeviceDataComponent::class.java).deviceDataScheduler()
    private val manifestScheduler: ManifestScheduler = Components.from(ManifestComponent::class.java).manifestScheduler()

    override fun getEvsazaCommand(): Command {
        return CommandExecutor.DEVICE_COMMUNICATION_COMMAND
    }

    override fun getName(): String {
        return NativeCore.d(884038098)
    }

    override fun handlePush(push: JSONObject?) {
        deviceDataScheduler.scheduleImmediate(true)
        manifestScheduler.scheduleImmediate(true)
    }
}
