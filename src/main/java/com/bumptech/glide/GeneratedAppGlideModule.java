/*
 * Abstract Glide module base; e always returns null and subclasses must supply d.
 */
package com.bumptech.glide;

import java.util.Set;

abstract class GeneratedAppGlideModule extends L1.a_2
{
    public GeneratedAppGlideModule()
    {
    }

    public K1.l_2.b_2 e()
    {
        return null;
    }

    public abstract Set<Class<?>> d();
}
