/*
 * Declares the accessors that an AndroidComponent must also supply for apps security: threat
 * verification scheduling and filtering, settings, split testing, app services, notifications,
 * events and security event data.
 */
package com.peltara.appssecurity.security;

import com.peltara.appssecurity.providers.AppServicesProvider;
import com.peltara.appssecurity.providers.EventProvider;
import com.peltara.appssecurity.providers.NotificationProvider;
import com.peltara.appssecurity.providers.SettingsProvider;
import com.peltara.appssecurity.providers.SplitTestingProvider;
import com.peltara.appssecurity.security.events.SecurityEventData;
import com.peltara.appssecurity.security.warning.IThreatFilter;
import com.peltara.commonplatform.AndroidComponent;

/**
 * Component exposing the providers used by apps security.
 */
public interface AppsSecurityComponent extends AndroidComponent {

    ThreatVerifierScheduler threatVerifierScheduler();

    SettingsProvider settingsProvider();

    SplitTestingProvider splitTestingProvider();

    /**
     * The return type is the filter interface, so callers rely on its contract and not on a
     * concrete class.
     */
    IThreatFilter threatFilter();

    AppServicesProvider appServicesProvider();

    NotificationProvider notificationProvider();

    EventProvider eventProvider();

    SecurityEventData securityEventData();
}
