package com.peltara.newsroom.listeners;

import com.peltara.newsroom.NewsroomService;

/** The newsroom service's listener for installed packages; it refreshes through the service. */
public final class NewsroomApkListener {
    public final NewsroomService service;

    public NewsroomApkListener(NewsroomService service) {
        this.service = service;
    }
}
