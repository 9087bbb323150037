package registry;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The one process-wide instance that SafeBrowsingUrlHandler makes sure exists; it holds no state.
 */
public final class LazySingleton {

    public static final AtomicReference<LazySingleton> ref = new AtomicReference<>();
}
