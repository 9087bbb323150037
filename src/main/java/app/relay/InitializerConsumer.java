package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Publisher;

public final class InitializerConsumer implements Publisher {

    public final int kind;
    public final SafeBrowsingInitializer initializer;

    public InitializerConsumer(SafeBrowsingInitializer initializer, int kind) {
        this.kind = kind;
        this.initializer = initializer;
    }

    @Override
    public final void accept(Object it) {
        // The item type must match kind. Kind 0 takes a Boolean for sendPcpSettings, and any other
        // kind a Throwable for logSafeBrowsingError.
        switch (kind) {
            case 0: initializer.sendPcpSettings((Boolean) it); return;
            default: initializer.logSafeBrowsingError((Throwable) it); return;
        }
    }
}
