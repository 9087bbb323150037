package app.security.providers;

import com.peltara.sdkcoresecurity.internal.b_2;

import n9.a_2;

public final class SecurityVProvider implements a_2 {

    /**
     * Each get call delegates to b_2.v(); nothing is cached here.
     */
    @Override
    public final Object get() {
        return b_2.v();
    }
}
