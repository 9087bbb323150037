package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Function;
import app.util2.Publisher;

/**
 * apply maps a Boolean through observeWorkProfileState. accept expects null, the only value a Void
 * holds. Anything else fails the cast.
 */
public final class InitializerVoidBridge implements Function, Publisher {

    public final SafeBrowsingInitializer initializer;

    public InitializerVoidBridge(SafeBrowsingInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object apply(Object o) {
        return initializer.observeWorkProfileState((Boolean) o);
    }

    @Override
    public void accept(Object o) {
        initializer.restartOnOperatingModeChange((Void) o);
    }

}
