/*
 * Holds two final untyped lists, both created empty when an instance is built.
 */
package api.models;

import java.util.ArrayList;

public final class PairedResults {
    public final ArrayList first;
    public final ArrayList second;

    {
        first = new ArrayList();
        second = new ArrayList();
    }
}
