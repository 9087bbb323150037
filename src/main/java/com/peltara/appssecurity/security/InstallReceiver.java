/*
 * Hands every broadcast it receives to InstallReceiverService, as a copy of the intent retargeted
 * at that service class.
 */
package com.peltara.appssecurity.security;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards the received intent to {@link InstallReceiverService}.
 */
public class InstallReceiver extends BroadcastReceiver {
    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, final Intent intent) {
        // The copy keeps the action and extras and leaves the received intent unchanged.
        final Intent startSvc = new Intent(intent);
        startSvc.setClass(context, InstallReceiverService.class);
        context.startService(startSvc);
    }

}
