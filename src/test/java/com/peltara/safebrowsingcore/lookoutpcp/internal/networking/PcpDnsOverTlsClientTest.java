package com.peltara.safebrowsingcore.lookoutpcp.internal.networking;

import static org.junit.Assert.assertArrayEquals;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;

public class PcpDnsOverTlsClientTest {

    @Test
    public void responseThatComesInSeveralReadsIsReadWhole() throws Exception {
        ByteArrayInputStream data = new ByteArrayInputStream(new byte[] {0, 4, 1, 2, 3, 4});
        PcpDnsOverTlsClient client = new PcpDnsOverTlsClient(null, null);
        client.outputStream = new BufferedOutputStream(new ByteArrayOutputStream());
        // three bytes a read, as from one TLS record at a time
        client.inputStream = new BufferedInputStream(new InputStream() {
            @Override
            public int read() {
                return data.read();
            }

            @Override
            public int read(byte[] b, int off, int len) {
                return data.read(b, off, Math.min(len, 3));
            }
        });
        assertArrayEquals(new byte[] {1, 2, 3, 4}, client.executeQuery(new byte[] {9}));
    }
}
