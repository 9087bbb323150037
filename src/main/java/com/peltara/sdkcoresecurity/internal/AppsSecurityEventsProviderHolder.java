package com.peltara.sdkcoresecurity.internal;

import com.peltara.appssecurity.providers.EventProvider;

/**
 * Holds the events provider that the apps-security starter sets, for the component to hand out.
 */
public final class AppsSecurityEventsProviderHolder {

    private volatile EventProvider eventProvider;

    public void set(EventProvider eventProvider) {
        this.eventProvider = eventProvider;
    }

    public EventProvider get() {
        return eventProvider;
    }
}
