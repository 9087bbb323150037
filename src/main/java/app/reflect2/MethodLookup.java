/*
 * Singleton plus one mutable static pair of getter and setter Method objects; the pair field stays
 * null until assigned.
 */
package app.reflect2;

import java.lang.reflect.Method;

public final class MethodLookup
{
    public static final MethodLookup INSTANCE;
    public static MethodLookupPair cache;
    
    static {
        INSTANCE = new MethodLookup();
    }
    
    public static final class MethodLookupPair
    {
        public final Method getter;
        public final Method setter;
        
        public MethodLookupPair(final Method getter, final Method setter) {
            this.getter = getter;
            this.setter = setter;
        }
    }
}
