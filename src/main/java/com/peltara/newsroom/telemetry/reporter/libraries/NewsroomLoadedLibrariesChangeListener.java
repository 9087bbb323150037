package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.telemetry.reporter.common.NewsroomChangeListener;

/**
 * Refreshes the loaded library profiles. The one shared instance is initialized by the manifest sender and
 * triggered by the loaded library telemetry reporter.
 */
public final class NewsroomLoadedLibrariesChangeListener extends NewsroomChangeListener {
    public static final NewsroomLoadedLibrariesChangeListener INSTANCE = new NewsroomLoadedLibrariesChangeListener();

    @Override
    public String getScheme() {
        return NewsroomService.LIBRARY_SCHEME;
    }
}
