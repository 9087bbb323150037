package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.newsroom.telemetry.reporter.TelemetryPacker;
import com.peltara.newsroom.telemetry.reporter.common.CommonTelemetryReporter;
import com.peltara.newsroom.telemetry.reporter.common.DeliveryListenerBase;
import com.peltara.newsroom.telemetry.reporter.common.NewsroomChangeListener;

import java.util.Collection;

import app.strings.H_2;

/**
 * Both listeners are shared singletons, so every reporter instance feeds the same publisher and
 * change listener.
 */
public final class LoadedLibraryReporter<P> extends CommonTelemetryReporter<LoadedLibraryProfile, P> {
    public LoadedLibraryReporter(LoadedLibraryManifestParceler parceler) {
        // Unchecked cast: the parceler must turn a collection of profiles into P.
        super((TelemetryPacker<Collection<LoadedLibraryProfile>, P>) parceler);
    }

    @Override
    public final String getSchemeName() {
        return H_2.d(997976457);
    }

    @Override
    public final NewsroomChangeListener createChangeListener() {
        return NewsroomLoadedLibrariesChangeListener.INSTANCE;
    }

    @Override
    public final DeliveryListenerBase<LoadedLibraryProfile> createDeliveryListener() {
        return LoadedLibraryPublisher.instance;
    }
}
