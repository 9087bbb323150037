package com.peltara.acquisition.gate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import strings.StringDecoder;

/**
 * Controls behavior based on device battery state.
 */
public final class BatteryStateReceiver extends BroadcastReceiver {

    public static final Logger LOGGER = LoggerFactory.getLogger(BatteryStateReceiver.class);

    public final Gate gate;
    public final boolean requireCharging;

    public BatteryStateReceiver(Gate gate, boolean requireCharging) {
        this.gate = gate;
        this.requireCharging = requireCharging;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;

        String action = intent.getAction();
        if (action.equals(StringDecoder.decode(1422894423))) {
            gate.open();
        } else if (action.equals(StringDecoder.decode(1658644195))) {

            // A missing status extra reads as -1, which matches neither charging constant.
            int status = intent.getIntExtra(StringDecoder.decode(590030909), -1);

            // not charging and charging not required: keep the gate closed
            if (status != BatteryManager.BATTERY_STATUS_CHARGING
                    && status != BatteryManager.BATTERY_STATUS_FULL
                    && !requireCharging) {
                gate.close();
                return;
            }

            // unblock if current battery level is above a minimum predetermined level
            final int MIN_BATTERY_LEVEL_PCNT = 25;
            int level = intent.getIntExtra(StringDecoder.decode(571036541), -1);
            int scale = intent.getIntExtra(StringDecoder.decode(531710141), -1);
            // The scale check guards against division by zero and a missing extra (-1). Integer
            // division truncates: level 50 of scale 200 gives 25, not above 25, so the gate
            // closes; 52 gives 26 and opens.
            if (scale > 0 && level * 100 / scale > MIN_BATTERY_LEVEL_PCNT) {
                gate.open();
            } else {
                gate.close();
            }
        } else if (action.equals(StringDecoder.decode(760643526))) {
            gate.close();
        }
    }
}
