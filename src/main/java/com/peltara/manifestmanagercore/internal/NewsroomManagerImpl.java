package com.peltara.manifestmanagercore.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.peltara.commonplatform.AndroidComponent;
import com.peltara.commonplatform.Components;
import com.peltara.manifestmanagercore.NewsroomManager;
import com.peltara.manifestsender.ManifestSender;
import com.peltara.manifestsender.ManifestSenderComponent;
import com.peltara.manifestsender.internal.ManifestSenderImpl;
import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.UnknownSchemeException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the manifest sender's newsroom with all its schemas, and stops it again.
 */
public final class NewsroomManagerImpl implements NewsroomManager {
    public static final Logger logger = LoggerFactory.getLogger(NewsroomManagerImpl.class);
    /** The scheme under which the newsroom investigates installed packages. */
    static final String PACKAGE_SCHEME = "package";

    public BroadcastReceiver packageReceiver;

    @Override
    public void initialize() {
        Components.from(ManifestSenderComponent.class).manifestSender().startAll();
    }

    @Override
    public void teardown() {
        Components.from(ManifestSenderComponent.class).manifestSender().stop();
    }

    /** The manifest sender's newsroom while it runs, else null. */
    @Override
    public NewsroomService getNewsroomService() {
        ManifestSender sender = Components.from(ManifestSenderComponent.class).manifestSender();
        return sender instanceof ManifestSenderImpl ? ((ManifestSenderImpl) sender).newsroomService : null;
    }

    @Override
    public synchronized void registerApkListener() {
        if (packageReceiver != null) {
            return;
        }
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                NewsroomService service = getNewsroomService();
                if (service == null) {
                    return;
                }
                try {
                    service.refreshAll(PACKAGE_SCHEME);
                } catch (UnknownSchemeException e) {
                    logger.error("newsroom has no package investigator", e);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme(PACKAGE_SCHEME);
        Components.from(AndroidComponent.class).context().getApplicationContext().registerReceiver(packageReceiver, filter);
    }

    @Override
    public synchronized void unregisterApkListener() {
        if (packageReceiver != null) {
            Components.from(AndroidComponent.class).context().getApplicationContext().unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }
}
