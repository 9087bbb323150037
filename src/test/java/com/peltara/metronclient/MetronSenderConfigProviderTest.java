package com.peltara.metronclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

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

    @Test
    public void builderRefusesAConfigWithoutChannelAndKeepsTheLastValueSet() {
        try {
            MetronSenderConfig.builder().eventType("E").build();
            fail("built without a channel");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("channel"));
        }
        MetronSenderConfig config = MetronSenderConfig.builder()
                .channel("a").channel("b").eventType("E").build();
        MetronSenderConfig copy = MetronSenderConfig.builder(config).bypassQueue(true).build();
        assertEquals("b", copy.getChannel());
        assertTrue(copy.getBypassQueue());
        assertSame(config.getEventType(), copy.getEventType());
    }
}
