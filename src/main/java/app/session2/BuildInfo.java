package app.session2;

/** The build number of the 3-D Secure SDK's session layer. */
public final class BuildInfo {

    public static final int value = 1;

    private BuildInfo() {
    }
}
