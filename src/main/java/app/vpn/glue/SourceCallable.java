package app.vpn.glue;

import com.peltara.vpncore.internal.c_2;

import java.util.concurrent.Callable;

public final class SourceCallable implements Callable {

    public final c_2 source;

    public SourceCallable(c_2 input) {
        this.source = input;
    }

    @Override
    public Object call() {
        // Each call delegates to source, and no result is kept between calls.
        return this.source.a();
    }

}
