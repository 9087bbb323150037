package com.peltara.manifestsender.internal;

import android.content.Context;

import com.peltara.manifestsender.ManifestSender;
import com.peltara.manifestsender.ManifestSenderListener;
import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.NewsroomServiceProducer;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;
import com.peltara.newsroom.telemetry.reporter.configuration.NewsroomConfigurationChangeListener;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.NewsroomFirmwareChangeListener;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;
import com.peltara.newsroom.telemetry.reporter.libraries.NewsroomLoadedLibrariesChangeListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Owns the Newsroom service with its refreshers and publishers. start() wires them up once, then
 * refreshes the requested schema.
 */
public final class ManifestSenderImpl implements ManifestSender {
    public static final Logger LOGGER = LoggerFactory.getLogger(ManifestSender.class);

    public final NewsroomServiceProducer newsroomServiceProducer;
    public final FilesystemManifestPublisher filesystemPublisher;
    public final ConfigurationManifestPublisher configPublisher;
    public final LibrariesManifestPublisher librariesPublisher;
    public final NewsroomFirmwareChangeListener firmwareRefresher;
    public final NewsroomConfigurationChangeListener configurationRefresher;
    public final NewsroomLoadedLibrariesChangeListener librariesRefresher;
    public final ManifestListenerHub listenerHub;
    public NewsroomService newsroomService;
    /**
     * volatile, so a value written by stop() on one thread is seen by start() on another.
     */
    public volatile boolean started;

    public ManifestSenderImpl(Context context) {
        this.newsroomServiceProducer = new NewsroomServiceProducer(context);
        this.filesystemPublisher = new FilesystemManifestPublisher();
        this.configPublisher = new ConfigurationManifestPublisher();
        this.librariesPublisher = new LibrariesManifestPublisher();
        this.firmwareRefresher = NewsroomFirmwareChangeListener.INSTANCE;
        this.configurationRefresher = NewsroomConfigurationChangeListener.INSTANCE;
        this.librariesRefresher = NewsroomLoadedLibrariesChangeListener.INSTANCE;
        this.listenerHub = new ManifestListenerHub();
        this.started = false;
    }

    @Override
    public final void registerListener(ManifestSenderListener manifestSenderListener) {
        // Listeners live in one static set shared by every ManifestListenerHub, so registration
        // affects all senders in the process.
        synchronized (ManifestListenerHub.listeners) {
            ManifestListenerHub.listeners.add(manifestSenderListener);
        }
    }

    @Override
    public final void unregisterListener(ManifestSenderListener manifestSenderListener) {
        synchronized (ManifestListenerHub.listeners) {
            ManifestListenerHub.listeners.remove(manifestSenderListener);
        }
    }

    @Override
    public final void start(String schema) {
        // Setup runs only on the first start after construction or after stop(). Later calls only
        // refresh.
        if (!started) {
            // initialize the newsroom service
            newsroomService = newsroomServiceProducer.init();

            // firmware refresher
            firmwareRefresher.initialize(newsroomService);

            // configuration refresher
            configurationRefresher.initialize(newsroomService);

            // libraries refresher
            librariesRefresher.initialize(newsroomService);

            // manifest publishers
            newsroomService.registerPaperDeliveryListener(filesystemPublisher,
                    FileProfile.class);
            newsroomService.registerPaperDeliveryListener(configPublisher,
                    ConfigurationProfile.class);
            newsroomService.registerPaperDeliveryListener(librariesPublisher,
                    LoadedLibraryProfile.class);
            // started is set before newsroomService.start(), so if that call throws, later starts
            // skip setup. Refreshers and publishers are always attached before the service starts.
            started = true;
            newsroomService.start();
        }
        // An unknown schema is only logged, but setup above has still run. A null schema throws
        // NullPointerException from the string switch.
        switch (schema) {
            case "firmware":
                firmwareRefresher.refreshAll();
                break;
            case "configuration":
                configurationRefresher.refreshAll();
                break;
            case "libraries":
                librariesRefresher.refreshAll();
                break;
            default:
                LOGGER.warn("[ManifestSender] Unknown schema: {}", schema);
        }
    }

    @Override
    public final void startAll() {
        // The first call does the setup. The next two only refresh.
        start("firmware");
        start("configuration");
        start("libraries");
        LOGGER.info("[ManifestSender] '{}' Started", this.hashCode());
    }

    @Override
    public final void stop() {
        // A close() failure is logged and leaves newsroomService set. started is reset in finally,
        // so the next start() builds a fresh service.
        try{
            if (newsroomService != null) {
                newsroomService.close();
                newsroomService = null;
            }
        } catch (Exception e) {
            LOGGER.warn(NativeCore.decode(262575408), e);
        } finally {
            started = false;
        }
        LOGGER.info(NativeCore.decode(599819598), this.hashCode());
    }

    @Override
    public final NewsroomService getNewsroomService() {
        return newsroomService;
    }
}
