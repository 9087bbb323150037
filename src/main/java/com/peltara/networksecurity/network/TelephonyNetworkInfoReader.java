/*
 * NetworkInfoReader for cellular connections: it always reports the mobile-carrier connection type
 * and uses the TelephonyManager network operator name as the network name, inheriting DNS, BSSID
 * and network id from the base class.
 */
package com.peltara.networksecurity.network;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.peltara.bluffdale.enums.NetworkConnectionType;

public final class TelephonyNetworkInfoReader extends NetworkInfoReader {

    public final TelephonyManager telephonyManager;

    public TelephonyNetworkInfoReader(TelephonyManager telephonyManager, Context context) {
        super(context);
        this.telephonyManager = telephonyManager;
    }

    @Override
    public NetworkConnectionType getConnectionType() {
        return NetworkConnectionType.NETWORK_CONNECTION_TYPE_MOBILE_CARRIER;
    }

    @Override
    public String getNetworkName() {
        return telephonyManager.getNetworkOperatorName();
    }
}
