/*
 * Groups one SectionResponse header with three separate untyped lists, each created empty.
 */
package api.models;

import java.util.ArrayList;

public final class Envelope {
    public SectionResponse header;
    public final ArrayList firstBodies = new ArrayList();
    public final ArrayList secondBodies = new ArrayList();
    public final ArrayList thirdBodies = new ArrayList();
}
