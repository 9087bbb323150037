/*
 * Assembles the NewsroomService. init creates it over a SQLite store with the database-unwriteable
 * handler from NewsroomComponent. It then registers four investigators, each under a scheme string
 * with its serializer and profile class. wireUpSubscribers registers one delivery listener per
 * profile class: the caller's listener for ApkProfile and fixed singletons for the rest. create
 * runs init, wiring and start in that order, so every listener is registered before the service
 * starts. init alone returns a configured service that has not been started.
 */
package com.peltara.newsroom;

import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.commonplatform.Components;
import com.peltara.newsroom.investigation.ApkInvestigator;
import com.peltara.newsroom.investigation.apk.ApkChecksumHandler;
import com.peltara.newsroom.investigation.apk.ApkPackageInspector;
import com.peltara.newsroom.investigation.apk.ApkProfile;
import com.peltara.newsroom.investigation.apk.ApkProfileSerializer;
import com.peltara.newsroom.investigation.apk.ApkSecondaryHandler;
import com.peltara.newsroom.investigation.apk.ApkSignatureHandler;
import com.peltara.newsroom.investigation.apk.ApkSignatureVerifier;
import com.peltara.newsroom.investigation.apk.ApkSplitsBuilder;
import com.peltara.newsroom.investigation.apk.ApkSplitsHandler;
import com.peltara.newsroom.investigation.apk.InstallationDetailsFactory;
import com.peltara.newsroom.investigation.apk.InstallationDetailsHandler;
import com.peltara.newsroom.investigation.apk.MissingPackageHandler;
import com.peltara.newsroom.reporting.PaperDeliveryListener;
import com.peltara.newsroom.storage.NewsroomPrefs;
import com.peltara.newsroom.storage.SqliteNewsroomStore;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationDeliveryListener;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationInvestigator;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfile;
import com.peltara.newsroom.telemetry.reporter.configuration.ConfigurationProfileSerializer;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfile;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfilePublisher;
import com.peltara.newsroom.telemetry.reporter.filesystem.FileProfileSerializer;
import com.peltara.newsroom.telemetry.reporter.filesystem.FirmwareInvestigator;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryInvestigator;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfile;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryProfileSerializer;
import com.peltara.newsroom.telemetry.reporter.libraries.LoadedLibraryPublisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

public class NewsroomServiceProducer {
    public static final Logger log = LoggerFactory.getLogger(NewsroomServiceProducer.class);
    public final Context context;

    public NewsroomServiceProducer(Context context) {
        this.context = context;
    }

    public NewsroomService create(PaperDeliveryListener<ApkProfile> paperDeliveryListener) {
        NewsroomService newsroomService = init();
        wireUpSubscribers(newsroomService, paperDeliveryListener);
        newsroomService.start();
        return newsroomService;
    }

    public NewsroomService init() {
        NewsroomService newsroomService = new NewsroomService(this.context, new SqliteNewsroomStore(this.context), Components.from(NewsroomComponent.class).databaseUnwriteableHandler());
        // NewsroomPrefs is passed only to the loaded library investigator.
        NewsroomPrefs newsroomPrefs = new NewsroomPrefs(this.context);
        PackageManager packageManager = this.context.getPackageManager();
        // Handlers are added in a fixed order: missing package, checksum, installation details,
        // splits, package inspection, then signature. ApkInvestigator receives them in that order,
        // with one secondary handler in a separate list.
        ArrayList handlers = new ArrayList<>();
        ArrayList secondaryHandlers = new ArrayList<>();
        handlers.add(new MissingPackageHandler());
        handlers.add(new ApkChecksumHandler());
        InstallationDetailsHandler installationDetailsHandler = new InstallationDetailsHandler(new InstallationDetailsFactory());
        ApkSplitsHandler apkSplitsHandler = new ApkSplitsHandler(new ApkSplitsBuilder());
        handlers.add(installationDetailsHandler);
        handlers.add(apkSplitsHandler);
        // The same package manager from the context goes to the package inspector and to the
        // investigator itself.
        handlers.add(new ApkPackageInspector(packageManager));
        handlers.add(new ApkSignatureHandler(new ApkSignatureVerifier()));
        secondaryHandlers.add(new ApkSecondaryHandler());
        // The investigator gets new lists holding the same handler objects, not the local lists
        // themselves.
        ArrayList handlersCopy = new ArrayList<>();
        ArrayList secondaryHandlersCopy = new ArrayList<>();
        handlersCopy.addAll(handlers);
        secondaryHandlersCopy.addAll(secondaryHandlers);
        // The four profile classes registered here are the same four that wireUpSubscribers
        // attaches listeners for.
        newsroomService.registerInvestigator("package", new ApkInvestigator(packageManager, handlersCopy, secondaryHandlersCopy), new ApkProfileSerializer(), ApkProfile.class);
        newsroomService.registerInvestigator("firmware", new FirmwareInvestigator(), new FileProfileSerializer(), FileProfile.class);
        newsroomService.registerInvestigator("libraries", new LoadedLibraryInvestigator(newsroomPrefs, this.context), new LoadedLibraryProfileSerializer(), LoadedLibraryProfile.class);
        newsroomService.registerInvestigator("configuration", new ConfigurationInvestigator(), new ConfigurationProfileSerializer(), ConfigurationProfile.class);
        return newsroomService;
    }

    public void wireUpSubscribers(NewsroomService newsroomService, PaperDeliveryListener<ApkProfile> paperDeliveryListener) {
        // The caller's listener receives ApkProfile results, and the other three profile classes
        // go to singleton publishers.
        newsroomService.registerPaperDeliveryListener(paperDeliveryListener, ApkProfile.class);
        newsroomService.registerPaperDeliveryListener(FileProfilePublisher.INSTANCE, FileProfile.class);
        newsroomService.registerPaperDeliveryListener(LoadedLibraryPublisher.instance, LoadedLibraryProfile.class);
        newsroomService.registerPaperDeliveryListener(ConfigurationDeliveryListener.INSTANCE, ConfigurationProfile.class);
    }
}
