package com.peltara.androidcommons;

public final class BuildInfo {
    public final boolean debugBuild;

    public final boolean testBuild;

    /**
     * Both flags are set only here, so every instance holds false for each flag.
     */
    public BuildInfo() {
        debugBuild = false;
        testBuild = false;
    }

    public boolean isDebug() {
        return debugBuild;
    }

    public boolean isUnderTest() {
        return testBuild;
    }
}
