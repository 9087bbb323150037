/*
 * Reports client health problems as error logs through a sender obtained once, at construction.
 * Each report builds a ClientErrorLog holding a single ClientError and passes it to that sender.
 */
package com.peltara.clienthealthcore.internal;

import com.peltara.androidcommons.util.UuidUtils;
import com.peltara.androidcommons.wrappers.SystemWrapper;
import com.peltara.clienthealthcore.ClientHealthSender;
import com.peltara.commonplatform.Components;
import com.peltara.metronclient.MetronEventSender;
import com.peltara.metronclient.MetronSenderComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import common.ClientError;
import common.ClientErrorLog;

import java.util.ArrayList;

import app.strings.NativeCore;

public final class ClientHealthSenderImpl implements ClientHealthSender {
    public final Logger logger;
    public final MetronEventSender metronEventSender;

    public ClientHealthSenderImpl() {
        // The sender is looked up from the component registry once and reused for every report.
        MetronEventSender sender = Components.from(MetronSenderComponent.class).metronEventSender();
        new UuidUtils();
        new SystemWrapper();
        this.logger = LoggerFactory.getLogger(ClientHealthSenderImpl.class);
        this.metronEventSender = sender;
    }

    @Override
    public void sendNewsroomDatabaseInaccessibleEvent() {
        logger.info(NativeCore.d(1073503697));

        MetronEventSender sender = this.metronEventSender;
        ArrayList<ClientError> errors = new ArrayList<>();
        // The error names the newsroom component with the unwriteable error type; a new one-item
        // list is built on every call, so repeated calls send separate logs.
        errors.add(new ClientError.Builder()
                .component(ClientError.ClientErrorComponentType.COMPONENT_NEWSROOM)
                .newsroom_error(ClientError.ClientNewsroomErrorType.NEWSROOM_ERROR_UNWRITEABLE).build());
        sender.send(new ClientErrorLog.Builder().errors(errors).build());
    }
}
