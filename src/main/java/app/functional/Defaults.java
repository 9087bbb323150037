package app.functional;

import java.util.logging.Logger;

public final class Defaults {

    public static final int DEFAULT_VALUE;

    static {
        // Assigned here rather than at declaration, so it is not a compile-time constant.
        DEFAULT_VALUE = 0;

        // Looks up the class logger; the instance is not kept.
        Logger.getLogger(Defaults.class.getName());
    }

}
