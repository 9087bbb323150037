package com.peltara.manifestsender;

import android.content.Context;

import com.peltara.manifestsender.internal.ManifestSenderImpl;

public class ManifestSenderFactory {

    public final Context context;

    public ManifestSenderFactory(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new ManifestSenderImpl from the stored context.
     */
    public ManifestSender create() {
        return new ManifestSenderImpl(context);
    }
}
