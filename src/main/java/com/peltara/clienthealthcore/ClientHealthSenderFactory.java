package com.peltara.clienthealthcore;

import com.peltara.clienthealthcore.internal.ClientHealthSenderImpl;

public class ClientHealthSenderFactory {

    /**
     * Each call builds a new ClientHealthSenderImpl, which takes the event sender from the
     * components.
     */
    public ClientHealthSender create() {
        return new ClientHealthSenderImpl();
    }
}
