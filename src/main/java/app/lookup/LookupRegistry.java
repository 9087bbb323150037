package app.lookup;

import Ha.ScreenProfile;

/**
 * Capture-screen profiles by scenario name. No scenario brings a profile of its own here, so
 * each gets the default profile under its name.
 */
public final class LookupRegistry {

    private LookupRegistry() {
    }

    public static ScreenProfile findByName(String name) {
        ScreenProfile profile = new ScreenProfile();
        profile.name = name != null ? name : "";
        return profile;
    }
}
