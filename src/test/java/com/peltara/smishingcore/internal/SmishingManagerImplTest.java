package com.peltara.smishingcore.internal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.provider.Telephony;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.commonplatform.Components;
import com.peltara.contactandmessages.Message;
import com.peltara.smishingcore.SmishingComponent;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Smishing: an incoming SMS with a link, in two parts as the SMS_RECEIVED broadcast carries it, is
 * read whole by the SDK component's smishing manager. What follows stops at hidden names and SQL:
 * the broadcast's action, the Metron queue that sends it for a verdict, the alert table (README).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SmishingManagerImplTest {

    /** An SMS-DELIVER PDU (3GPP) from +15550100, its text in UCS-2. */
    private static byte[] pdu(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00); // no SMSC
        out.write(0x04); // SMS-DELIVER
        out.write(8); out.write(0x91); // 8 digits, international
        for (int b : new int[]{0x51, 0x55, 0x10, 0x00}) out.write(b); // 15550100
        out.write(0x00); // protocol id
        out.write(0x08); // UCS-2
        for (int b : new int[]{0x52, 0x21, 0x51, 0x21, 0x43, 0x65, 0x00}) out.write(b); // time stamp
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        out.write(body.length);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    @Test
    public void anSmsWithALinkIsReadWhole() {
        Start.app();
        SmishingManagerImpl manager = (SmishingManagerImpl) Components.from(SmishingComponent.class).smishingManager();

        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu("Your parcel is held: "), pdu("https://parcel.example/pay")})
                .putExtra("format", "3gpp");
        Message message = manager.buildMessageFromIntent(sms);
        assertEquals("+15550100", message.getSender());
        assertEquals("Your parcel is held: https://parcel.example/pay", message.getMessageBody());
    }
}
