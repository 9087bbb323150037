package com.peltara.manifestmanagercore;

import android.content.Context;

import com.peltara.manifestmanagercore.internal.NewsroomManagerImpl;

/**
 * Builds the newsroom manager that the host's manifest component hands out.
 */
public class NewsroomManagerFactory {
    public final Context context;

    public NewsroomManagerFactory(Context context) {
        this.context = context;
    }

    public NewsroomManager create() {
        return new NewsroomManagerImpl();
    }
}
