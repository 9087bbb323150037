package com.peltara.newsroom.investigation.apk;

import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import org.junit.Test;

public class ParsedMetadataTest {

    @Test
    public void jsonWithoutChainsGivesNoChains() {
        assertTrue(new Gson().fromJson("{}", ParsedMetadata.class).getCertificateChains().isEmpty());
    }
}
