/*
 * Hands each received broadcast off to InstallReceiverService as queued background work instead of
 * handling it in onReceive.
 */
package com.peltara.sdkappsecurity.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.peltara.appssecurity.security.InstallReceiverService;

/**
 * This is used to intercept application installs.
 */
public final class InstallReceiver2
        extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent originalIntent) {
		// Copying keeps the original action, data and extras, while setClass retargets the intent
		// at the service.
		Intent workIntent = new Intent(originalIntent);
		workIntent.setClass(context, InstallReceiverService.class);
		
		JobIntentService.enqueueWork(
			context,
			InstallReceiverService.class,
			0x22312ecb,
			workIntent
		);
	}
}
