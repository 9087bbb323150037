/*
 * Rejects every database downgrade by throwing a RuntimeException whose message carries the
 * database name and the old and new version numbers.
 */
package com.peltara.newsroom.db;

import app.strings.NativeCore;

public class ExceptionDatabaseDowngradeHandler implements DatabaseDowngradeHandler {

    @Override
    public void onDowngrade(String name, int oldVersion, int newVersion) {
        throw new RuntimeException(NativeCore.decode(1230873494) + name + NativeCore.decode(552354137) + oldVersion + NativeCore.decode(1057233251) + newVersion);
    }
}
