package com.peltara.appssecurity.security.warning;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes the application and file warnings that AssertionReactor enqueues, adds them to the shared
 * warning queue (which applies the threat filter) and shows the warning screen while any is
 * pending.
 */
public class WarningService extends JobIntentService {
    public static final Logger logger = LoggerFactory.getLogger(WarningService.class);

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        WarningThreatQueue queue = WarningThreatQueue.getInstance();
        for (String key : extras.keySet()) {
            Object value = extras.getSerializable(key);
            if (value instanceof WarningData) {
                queue.addEvent((WarningData) value);
            }
        }
        if (!queue.threats.isEmpty()) {
            Components.from(AppsSecurityComponent.class).notificationProvider().showWarningScreen(getApplicationContext());
        }
    }
}
