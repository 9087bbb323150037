package com.ralnevio.documentreader.api;

/*
 * Stand-in for the reader's hidden-string table: the real one is hidden behind the native string
 * decoder, which is not in the tree. Each call returns an opaque token made from its argument
 * ("_N_"); it decodes nothing.
 */
public final class ClassRegistry {

    private ClassRegistry() {
    }

    public static final class StringLookup {

        private StringLookup() {
        }

        public static String get(int id) {
            return "_" + id + "_";
        }
    }
}
