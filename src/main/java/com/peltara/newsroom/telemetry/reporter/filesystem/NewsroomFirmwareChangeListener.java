package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.newsroom.NewsroomService;
import com.peltara.newsroom.telemetry.reporter.common.NewsroomChangeListener;

/**
 * Refreshes the firmware profiles. The one shared instance is initialized by the manifest sender and
 * triggered by the firmware telemetry reporter.
 */
public final class NewsroomFirmwareChangeListener extends NewsroomChangeListener {
    public static final NewsroomFirmwareChangeListener INSTANCE = new NewsroomFirmwareChangeListener();

    @Override
    public String getScheme() {
        return NewsroomService.FIRMWARE_SCHEME;
    }
}
