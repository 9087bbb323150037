/*
 * Bundles the collaborators used by device check-in: a logger, a Metron event sender taken from
 * the component registry, and new UuidUtils and SystemWrapper instances. All four are built once
 * in the constructor and exposed as final fields.
 */
package com.peltara.devicecheckin.internal;

import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CheckInDependencies {
    public final Logger log;
    public final MetronEventSender eventSender;
    public final UuidUtils uuidUtils;
    public final SystemWrapper systemWrapper;

    public CheckInDependencies() {
        this.log = LoggerFactory.getLogger(CheckInDependencies.class);
        this.uuidUtils = new UuidUtils();
        this.systemWrapper = new SystemWrapper();
        this.eventSender = Components.from(MetronSenderComponent.class)
            .metronEventSender();
    }
}
