package com.peltara.manifestmanagercore.internal;

import com.peltara.commonplatform.Components;
import com.peltara.manifestmanagercore.NewsroomManager;
import com.peltara.manifestsender.ManifestSenderComponent;

/**
 * Starts the manifest sender's newsroom with all its schemas, and stops it again.
 */
public final class NewsroomManagerImpl implements NewsroomManager {

    @Override
    public void initialize() {
        Components.from(ManifestSenderComponent.class).manifestSender().startAll();
    }

    @Override
    public void teardown() {
        Components.from(ManifestSenderComponent.class).manifestSender().stop();
    }
}
