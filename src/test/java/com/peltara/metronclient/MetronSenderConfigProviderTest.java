package com.peltara.metronclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltara.device_checkin.events.DeviceCheckin;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import org.junit.Test;

/** Telemetry's sender settings: the registered ones, or none sent for an unregistered event. */
public class MetronSenderConfigProviderTest {

    @Test
    public void registeredEventGetsItsChannelAndAnUnregisteredOneIsNotSent() {
        Map<Class<?>, Provider<MetronSenderConfig>> configs = new HashMap<>();
        configs.put(DeviceCheckin.class, () -> MetronSenderConfig.builder()
                .channel("device_checkin").eventType("DeviceCheckin").build());
        MetronSenderConfigProvider provider = new MetronSenderConfigProvider(configs);

        MetronSenderConfig checkin = provider.get(DeviceCheckin.class);
        assertTrue(checkin.getShouldSend());
        assertEquals("device_checkin", checkin.getChannel());
        assertFalse(checkin.getBypassQueue());

        configs.clear();
        assertFalse(provider.get(DeviceCheckin.class).getShouldSend());
    }
}
