package com.peltara.sdkcoresecurity.internal.providers;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.peltara.appssecurity.android.scan.ScannableApplication;
import com.peltara.appssecurity.providers.AppServicesProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * AppServicesProvider implementation that performs no privacy work.
 */

public final class AppServicesProviderImpl implements AppServicesProvider {
    /**
     * The logger is declared but no method here writes to it.
     */
    private static final Logger logger = LoggerFactory.getLogger(AppServicesProviderImpl.class);

    public final Context context;

    public AppServicesProviderImpl(Context context) {
        this.context = context;
    }


    /**
     * Get the Package name of the Application
     */
    @Override
    public String getAppPackageName() {
        // The package name comes from the context given at construction, not from the Context
        // arguments of the other methods.
        return context.getPackageName();
    }

    /**
     * Get the privacy capability string.
     */
    @Override
    public String getPrivacyCapabilityString(Context context, ScannableApplication application) {
        // Returns the same decoded constant for every application; both arguments are ignored.
        return NativeCore.decode(695530229);
    }

    /**
     * No privacy scan is performed.
     */
    @Override
    public void performPrivacyScan(Context context, PackageInfo packageInfo) {

    }

    /**
     * No privacy data is purged.
     */
    @Override
    public void purgePrivacyPackage(String packageName) {

    }

    /**
     * No components are initialized.
     */
    @Override
    public void initializeComponents() {

    }
}
