/*
 * Holder for one mutable static set of four Method objects, a getter and a setter plus alternates;
 * the field stays null until assigned.
 */
package app.reflect2;

import java.lang.reflect.Method;

public final class MethodCache {
    public static MethodSet cache;

    public static final class MethodSet {
        public final Method getter;
        public final Method setter;

        public final Method getterAlt;
        public final Method setterAlt;

        public MethodSet(final Method getter, final Method setter, final Method getterAlt, final Method setterAlt) {
            this.getter = getter;
            this.setter = setter;
            this.getterAlt = getterAlt;
            this.setterAlt = setterAlt;
        }
    }
}
