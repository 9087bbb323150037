package app.session2;

import java.security.KeyStore;
import java.util.Hashtable;

/** A position in a key store: select moves it to an alias, current gives that entry. */
public class PathResolver {

    public final KeyStore store;
    public String alias;

    public PathResolver(KeyStore store) {
        this.store = store;
    }

    public void select(String alias) {
        this.alias = alias;
    }

    public Entry current() {
        return new Entry(store, alias);
    }

    /** A key store entry by its alias, with the attributes that the store keeps for it. */
    public static class Entry {
        public final KeyStore store;
        public final String alias;
        public final Hashtable properties = new Hashtable();

        Entry(KeyStore store, String alias) {
            this.store = store;
            this.alias = alias;
            try {
                for (KeyStore.Entry.Attribute a : store.getEntry(alias, null).getAttributes()) {
                    properties.put(a.getName(), a.getValue());
                }
            } catch (Exception e) {
                // an entry that is read only with its password (a key): its attributes are not read
            }
        }
    }
}
