package com.peltara.androidcommons.util;

import java.util.UUID;

/**
 * Makes random UUIDs (event GUIDs); an instance so that callers can be given another in tests.
 */
public class UuidUtils {

    public String getRandomUuid() {
        return UUID.randomUUID().toString();
    }
}
