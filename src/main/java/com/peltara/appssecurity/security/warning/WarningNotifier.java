/*
 * Holds the notification provider, fetched from the AppsSecurityComponent through Components,
 * together with a mutable list of warning listeners that starts empty. The class defines no
 * methods of its own.
 */
package com.peltara.appssecurity.security.warning;

import com.peltara.appssecurity.providers.NotificationProvider;
import com.peltara.appssecurity.security.AppsSecurityComponent;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

/**
 * Class to handle all warnings to the user
 */
public final class WarningNotifier {
    public static final Logger logger = LoggerFactory.getLogger(WarningNotifier.class);

    public final NotificationProvider notificationProvider;
    public ArrayList<WarningListener> events = new ArrayList<WarningListener>();

    /**
     * The provider is looked up once, here, so it stays fixed for the life of the notifier.
     */
    public WarningNotifier () {
        notificationProvider = Components.from(AppsSecurityComponent.class).notificationProvider();
    }
}
