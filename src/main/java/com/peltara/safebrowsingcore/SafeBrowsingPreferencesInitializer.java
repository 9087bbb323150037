package com.peltara.safebrowsingcore;

import com.peltara.commonplatform.Components;
import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

/**
 * The SDK has no user switch for safe browsing: the stored setting follows the feature, so it is
 * turned on when the feature is enabled and off when it is disabled.
 */
public final class SafeBrowsingPreferencesInitializer implements SafeBrowsingInitializer2, SafeBrowsingFeatureListener {

    private static SafeBrowsingPreferencesInitializer instance;

    public final SafeBrowsingSettingStore settingStore;

    public SafeBrowsingPreferencesInitializer(SafeBrowsingSettingStore settingStore) {
        this.settingStore = settingStore;
    }

    public static synchronized SafeBrowsingPreferencesInitializer getInstance() {
        if (instance == null) {
            instance = new SafeBrowsingPreferencesInitializer(
                    Components.from(SafeBrowsingCoreComponent.class).safeBrowsingSettingStore());
        }
        return instance;
    }

    /** The stored setting that follows the feature flag. */
    public static SafeBrowsingSetting settingFor(Boolean enabled) {
        return SafeBrowsingSetting.builder().enabled(enabled).build();
    }

    /** Error callback of the setting streams: the failure is logged. */
    public void logError(Throwable error) {
        SafeBrowsingUsageInitializer.logError(error);
    }

    @Override
    public void initialize() {
    }

    @Override
    public void onSafeBrowsingFeatureEnabled(boolean enabled) {
        if (settingStore.get().isEnabled() != enabled) {
            settingStore.update(settingFor(enabled));
        }
    }
}
