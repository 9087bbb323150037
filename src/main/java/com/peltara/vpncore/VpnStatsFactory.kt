/*
 * Exposes VpnStats through a holder whose creator is VpnStatsImpl's constructor, which takes a
 * SharedPreferences argument.
 */
package com.peltara.vpncore

import android.content.SharedPreferences

import com.peltara.androidcommons.factory.SingletonHolder
import com.peltara.vpncore.internal.VpnStatsImpl

/**
 * factory for [VpnStats]
 */
class VpnStatsFactory {
    companion object : SingletonHolder<VpnStats, SharedPreferences>(creator =  ::VpnStatsImpl)
}
