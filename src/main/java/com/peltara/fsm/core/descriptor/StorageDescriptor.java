/*
 * Holds fixed values from the constructor (factor 20, root "/storage/", level 7) and an initially
 * empty BiHashMap of entries.
 */
package com.peltara.fsm.core.descriptor;

import app.collect2.BiHashMap;

public final class StorageDescriptor {

    public final BiHashMap<Integer, String> entries = new BiHashMap<>();
    public final float factor;
    public final String storageRoot;
    public final int level;

    public StorageDescriptor() {
        factor = 20.0F;
        storageRoot = "/storage/";
        level = 7;
    }
}
