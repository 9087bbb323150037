/*
 * Holder for one mutable static pair of getter and setter Method objects; the field stays null
 * until code assigns it.
 */
package app.reflect2;

import java.lang.reflect.Method;

public final class AccessorCache
{
    public static MethodPair cache;
    
    public static final class MethodPair
    {
        public final Method getter;
        public final Method setter;
        
        public MethodPair(final Method getter, final Method setter) {
            this.getter = getter;
            this.setter = setter;
        }
    }
}
