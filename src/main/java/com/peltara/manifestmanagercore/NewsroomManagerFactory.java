package com.peltara.manifestmanagercore;

import android.content.Context;

import com.peltara.manifestmanagercore.internal.NewsroomManagerImpl;

/**
 * Builds the host's {@link NewsroomManager}.
 */
public final class NewsroomManagerFactory {
    public final Context context;

    public NewsroomManagerFactory(Context context) {
        this.context = context;
    }

    public NewsroomManager create() {
        return new NewsroomManagerImpl(context);
    }
}
