package com.peltara.manifestmanagercore.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.peltara.manifestmanagercore.NewsroomManager;
import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.NewsroomServiceProducer;
import com.peltara.newsroom.UnknownSchemeException;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationDeliveryListener;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfilePublisher;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryPublisher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the newsroom that investigates the device for the manifest telemetry: the file system,
 * loaded library and configuration profiles go to their telemetry publishers, and the package
 * profiles to whoever registers for them on {@link #getNewsroomService()}.
 */
public final class NewsroomManagerImpl implements NewsroomManager {
    public static final Logger logger = LoggerFactory.getLogger(NewsroomManagerImpl.class);
    /** The scheme under which the newsroom investigates installed packages. */
    static final String PACKAGE_SCHEME = "package";

    public final Context context;
    public volatile NewsroomService newsroomService;
    public BroadcastReceiver packageReceiver;

    public NewsroomManagerImpl(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public synchronized void initialize() {
        if (newsroomService != null) {
            return;
        }
        NewsroomService service = new NewsroomServiceProducer(context).init();
        service.registerPaperDeliveryListener(FileProfilePublisher.INSTANCE, FileProfile.class);
        service.registerPaperDeliveryListener(LoadedLibraryPublisher.instance, LoadedLibraryProfile.class);
        service.registerPaperDeliveryListener(ConfigurationDeliveryListener.INSTANCE, ConfigurationProfile.class);
        service.start();
        newsroomService = service;
    }

    @Override
    public synchronized void teardown() {
        unregisterApkListener();
        if (newsroomService != null) {
            newsroomService.close();
            newsroomService = null;
        }
    }

    @Override
    public NewsroomService getNewsroomService() {
        return newsroomService;
    }

    @Override
    public synchronized void registerApkListener() {
        if (packageReceiver != null) {
            return;
        }
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                NewsroomService service = newsroomService;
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
        context.registerReceiver(packageReceiver, filter);
    }

    @Override
    public synchronized void unregisterApkListener() {
        if (packageReceiver != null) {
            context.unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
    }
}
