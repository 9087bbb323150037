/*
 * Map that keeps a reverse value-to-key map in step with its forward map, backed by two HashMaps
 * that start empty, with all three views unset until first asked for.
 */
package app.collect2;

import java.io.Serializable;
import java.util.HashMap;

public final class BiHashMap<K, V> extends BiMap<K, V> implements Serializable {

    public BiHashMap() {
        super(0);
        HashMap keyToValue = new HashMap<>();
        HashMap valueToKey = new HashMap<>();
        this.keySetView = null;
        this.valuesView = null;
        this.entrySetView = null;
        this.keyToValue = keyToValue;
        this.valueToKey = valueToKey;
    }
}
