package com.peltara.micropushcommandcore.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.commonplatform.Components;
import com.peltara.micropushcommandcore.EvsazaCommandComponent;
import com.peltara.micropushcommandcore.EvsazaCommandFetcherService;
import com.peltara.micropushcommandcore.MessageHandler;

import app.strings.H_2;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The SDK's push-message handler starts the command fetcher for its own message type only. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ServiceMessageHandlerTest {

    @Test
    public void aCommandMessageStartsTheFetcherAndAnotherTypeDoesNot() {
        Application app = Start.app();
        MessageHandler handler = Components.from(EvsazaCommandComponent.class).messageHandler();

        handler.handleMessage("_0_", new HashMap<>());
        assertNull(shadowOf(app).getNextStartedService());

        // the SDK component's message type, as the handler was made with it
        handler.handleMessage(H_2.d(714317221), new HashMap<>());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(EvsazaCommandFetcherService.class.getName(), started.getComponent().getClassName());
    }
}
