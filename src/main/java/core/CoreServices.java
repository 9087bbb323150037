package core;

/**
 * The process's core services, created on first use; SafeBrowsingMaliciousUrlHandler makes sure
 * they exist before it handles any URL.
 */
public final class CoreServices {
    private static CoreServices instance;

    private CoreServices() {
    }

    public static synchronized CoreServices getInstance() {
        if (instance == null) {
            instance = new CoreServices();
        }
        return instance;
    }
}
