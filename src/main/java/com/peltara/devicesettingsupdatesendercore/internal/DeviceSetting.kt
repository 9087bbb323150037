/*
 * Pairs a setting type with the proto message holding its value.
 */
package com.peltara.devicesettingsupdatesendercore.internal

import com.squareup.wire.Message

class DeviceSetting(
    val type: DeviceSettingType,
    val value: Message<*, *>
)
