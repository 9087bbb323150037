package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import app.util2.Function;
import app.util2.Publisher;

/**
 * apply maps a Boolean through b, while accept hands a Throwable to e.
 */
public final class InitializerErrorBridge implements Publisher, Function {

    public final SafeBrowsingInitializer initializer;

    public InitializerErrorBridge(SafeBrowsingInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object apply(Object o) {
        return initializer.b((Boolean) o);
    }

    @Override
    public void accept(Object o) {
        initializer.e((Throwable) o);
    }

}
