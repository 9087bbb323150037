/*
 * Holds a mutable list of member-less Item objects, which getItems returns directly, and registers
 * the class with ClassRegistry when the class is first initialized.
 */
package com.peltara.definition.v3;

import java.util.ArrayList;

import app.strings.ClassRegistry;

public final class SimpleByteSequenceTable {
    public final ArrayList<Item> items = new ArrayList<>();

    static {
        ClassRegistry.register(SimpleByteSequenceTable.class);
    }

    public final ArrayList getItems() {
        return this.items;
    }

    public final class Item {
    }
}
