package com.peltara.rootdetectioncore.internal.selinuxdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.nio.ByteBuffer;

import org.junit.Test;

/** N: the SELinux netlink messages that the root detection reads (status, policy load, others skipped). */
public class NetlinkMessageParserTest {

    private static ByteBuffer message(int length, int type, int payloadBytes, int value) {
        ByteBuffer buffer = ByteBuffer.allocate(16 + payloadBytes);
        buffer.putInt(length).putShort((short) type).putShort((short) 0).putInt(1).putInt(2);
        if (payloadBytes >= 4) buffer.putInt(value);
        buffer.position(16 + payloadBytes);
        buffer.flip();
        return buffer;
    }

    @Test
    public void aStatusMessageCarriesItsValue() throws Exception {
        NetlinkMessageParser parsed = NetlinkMessageParser.parse(message(20, 16, 4, 1));
        assertEquals(1, ((NetlinkMessageParser.StatusMessage) parsed).payload.value);
    }

    @Test
    public void aPolicyLoadMessageCarriesItsValue() throws Exception {
        NetlinkMessageParser parsed = NetlinkMessageParser.parse(message(20, 17, 4, 9));
        assertEquals(9, ((NetlinkMessageParser.PolicyLoadMessage) parsed).payload.value);
    }

    @Test
    public void anotherTypeIsSkippedByItsPaddedLength() throws Exception {
        // length 21 pads to 24: 8 payload bytes are skipped
        ByteBuffer buffer = message(21, 3, 8, 0);
        assertNull(NetlinkMessageParser.parse(buffer));
        assertEquals(24, buffer.position());
    }

    @Test
    public void aPayloadLongerThanTheBufferDropsTheRest() throws Exception {
        ByteBuffer buffer = message(64, 16, 4, 1);
        assertNull(NetlinkMessageParser.parse(buffer));
        assertFalse(buffer.hasRemaining());
    }

    @Test
    public void aHeaderShorterThanItselfIsAnError() {
        assertThrows(NetlinkMessageParser.NetlinkParseException.class,
                () -> NetlinkMessageParser.parse(message(8, 16, 4, 1)));
    }
}
