package app.security.providers;

import com.peltara.sdkcoresecurity.internal.b_2;

import javax.inject.Provider;

public final class SecurityLProvider implements Provider {

    /**
     * Each get call delegates to b_2.l(); nothing is cached here.
     */
    @Override
    public final Object get() {
        return b_2.l();
    }
}
