package com.peltara.security.whitelist;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import org.junit.Test;

public class WhitelistTableTest {

    @Test
    public void wildcardAfterSpecificEntryMatchesOtherPackages() throws Exception {
        // Two entries of a zero signer: package hash 0x01.., then a wildcard.
        byte[] data = new byte[63];
        data[0] = 2;
        data[21] = 1;
        Arrays.fill(data, 22, 42, (byte) 1);
        WhitelistTable table = new WhitelistTable();
        table.load(new ByteArrayInputStream(data));
        assertTrue(table.contains(new byte[20], new byte[20]));
    }
}
