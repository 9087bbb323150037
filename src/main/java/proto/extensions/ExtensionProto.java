/*
 * Declares twelve extension descriptors and a method that adds all of them to a registry. Each
 * descriptor is built from a first argument taken from another class, a field number from 150 to
 * 153, a wire type from w, and a value class. Ten are built with h_2.e and are typed with a List
 * of na.a_2. The other two are built with h_2.h and hold a single Integer or na.a_2.b_2.c_2.
 */
package proto.extensions;

import java.util.List;

import na.c_2;
import na.f_2;
import na.k_2;
import na.m_2;
import na.p_2;
import na.r_2;
import na.t;

import ta.h_2;
import ta.w;

public final class ExtensionProto {
    /**
     * This is the only entry using w.INT32 with Integer, and it passes 0 and null as its second
     * and third arguments.
     */
    public static final h_2.f_2<k_2, Integer> sizeExtension = h_2.h(k_2.k, 0,
            null,
            151,
            w.INT32,
            Integer.class);
    public static final h_2.f_2<na.b_2, List<na.a_2>> historyExtension = h_2.e(na.b_2.J,
            na.a_2.g,
            150,
            w.MESSAGE,
            na.a_2.class);
    public static final h_2.f_2<c_2, List<na.a_2>> contactExtension = h_2.e(c_2.i,
            na.a_2.g,
            150,
            w.MESSAGE,
            na.a_2.class);
    public static final h_2.f_2<na.h_2, List<na.a_2>> addressExtension = h_2.e(na.h_2.u,
            na.a_2.g,
            150,
            w.MESSAGE,
            na.a_2.class);
    /**
     * The four entries whose first argument is m_2.u use 150, 151, 152 and 153, so each number
     * appears once for that argument. A new entry on it needs an unused number.
     */
    public static final h_2.f_2<m_2, List<na.a_2>> methodExtension = h_2.e(m_2.u,
            na.a_2.g,
            150,
            w.MESSAGE,
            na.a_2.class);
    public static final h_2.f_2<m_2, List<na.a_2>> retainedExtension = h_2.e(m_2.u,
            na.a_2.g,
            152,
            w.MESSAGE,
            na.a_2.class);
    public static final h_2.f_2<m_2, List<na.a_2>> nestedExtension = h_2.e(m_2.u,
            na.a_2.g,
            153,
            w.MESSAGE,
            na.a_2.class);
    /**
     * Passes na.a_2.b_2.c_2.p as both its second and third arguments, unlike the list entries,
     * which pass na.a_2.g once.
     */
    public static final h_2.f_2<m_2, na.a_2.b_2.c_2> enumExtension = h_2.h(m_2.u,
            na.a_2.b_2.c_2.p,
            na.a_2.b_2.c_2.p,
            151,
            w.MESSAGE,
            na.a_2.b_2.c_2.class);
    public static final h_2.f_2<f_2, List<na.a_2>> featureExtension = h_2.e(f_2.g,
            na.a_2.g,
            150,
            w.MESSAGE,
            na.a_2.class);
    public static final h_2.f_2<t, List<na.a_2>> typeExtension = h_2.e(t.l,
            na.a_2.g,
            150,
            w.MESSAGE,
            na.a_2.class);
    public static final h_2.f_2<p_2, List<na.a_2>> parameterExtension = h_2.e(p_2.t,
            na.a_2.g,
            150,
            w.MESSAGE,
            na.a_2.class);
    public static final h_2.f_2<r_2, List<na.a_2>> optionExtension = h_2.e(r_2.m,
            na.a_2.g,
            150,
            w.MESSAGE,
            na.a_2.class);

    /**
     * Adds all twelve descriptors in declaration order. A descriptor left out of this list is
     * never passed to registry.a.
     */
    public static void registerAllExtensions(ta.f_2 registry) {
        registry.a(sizeExtension);
        registry.a(historyExtension);
        registry.a(contactExtension);
        registry.a(addressExtension);
        registry.a(methodExtension);
        registry.a(retainedExtension);
        registry.a(nestedExtension);
        registry.a(enumExtension);
        registry.a(featureExtension);
        registry.a(typeExtension);
        registry.a(parameterExtension);
        registry.a(optionExtension);
    }
}
