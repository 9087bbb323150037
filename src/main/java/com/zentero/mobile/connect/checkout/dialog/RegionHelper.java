package com.zentero.mobile.connect.checkout.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Shows a checkout screen in the language of the checkout's region (CheckoutRequest.region, a
 * language tag such as "en" or "de_DE").
 */
public final class RegionHelper {
    private RegionHelper() {
    }

    public static void applyRegion(Activity activity, String region) {
        Locale locale = Locale.forLanguageTag(region.replace('_', '-'));
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
