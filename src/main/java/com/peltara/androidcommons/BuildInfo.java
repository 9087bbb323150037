/*
 * Carries two flags fixed at construction, read as fields or getters: whether the build is debug
 * and whether it runs under test.
 */
package com.peltara.androidcommons;

public final class BuildInfo {
    public final boolean debugBuild;

    public final boolean testBuild;

    public BuildInfo(boolean debugBuild, boolean testBuild) {
        this.debugBuild = debugBuild;
        this.testBuild = testBuild;
    }

    public boolean isDebug() {
        return debugBuild;
    }

    public boolean isUnderTest() {
        return testBuild;
    }
}
