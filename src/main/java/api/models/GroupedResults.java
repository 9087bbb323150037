/*
 * Holds four public untyped lists, each created empty and never reassigned.
 */
package api.models;

import java.util.ArrayList;

public final class GroupedResults {
    public final ArrayList first = new ArrayList();
    public final ArrayList second = new ArrayList();
    public final ArrayList third = new ArrayList();
    public final ArrayList fourth = new ArrayList();
}
