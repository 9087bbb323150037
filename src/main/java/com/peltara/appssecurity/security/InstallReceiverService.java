package com.peltara.appssecurity.security;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.peltara.sdkappsecurity.internal.AppScanTask;
import com.peltara.sdkappsecurity.internal.AppSecurityContext;

/**
 * Handles the package added, replaced and removed broadcasts that the install receivers forward:
 * each one runs the quick app scan, which resolves the open threats of removed apps and assesses
 * the installed ones.
 */
public class InstallReceiverService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        new AppScanTask(new AppSecurityContext(getApplicationContext())).run();
    }
}
