package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Function;

public final class InitializerMapper implements Function {

    public final int kind;
    public final SafeBrowsingInitializer initializer;

    public InitializerMapper(SafeBrowsingInitializer initializer, int kind) {
        this.kind = kind;
        this.initializer = initializer;
    }

    @Override
    public final Object apply(Object it) {
        // Kind 0 maps through g. Any other kind, not only 1, maps through d.
        switch (kind) {
            case 0: return initializer.g((Boolean) it);
            default: return initializer.d((Boolean) it);
        }
    }
}
