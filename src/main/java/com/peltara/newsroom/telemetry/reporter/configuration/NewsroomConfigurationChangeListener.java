package com.peltara.newsroom.telemetry.reporter.configuration;

import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.telemetry.reporter.common.NewsroomChangeListener;

/**
 * Refreshes the configuration profiles. The one shared instance is initialized by the manifest sender and
 * triggered by the configuration telemetry reporter.
 */
public final class NewsroomConfigurationChangeListener extends NewsroomChangeListener {
    public static final NewsroomConfigurationChangeListener INSTANCE = new NewsroomConfigurationChangeListener();

    @Override
    public String getScheme() {
        return NewsroomService.CONFIGURATION_SCHEME;
    }
}
