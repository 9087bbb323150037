/*
 * Exposes VpnPermissionStateDao through a holder typed on a SharedPreferences argument, which its
 * creator, VpnPermissionStateDao2's constructor, receives.
 */
package com.peltara.vpncore

import android.content.SharedPreferences

import com.peltara.androidcommons.factory.SingletonHolder
import com.peltara.vpncore.internal.VpnPermissionStateDao2

class VpnPermissionStateDaoFactory {
    companion object :
        SingletonHolder<VpnPermissionStateDao, SharedPreferences>(
            creator = ::VpnPermissionStateDao2
        )
}
