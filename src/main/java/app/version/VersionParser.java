package app.version;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.core.util.VersionUtil;

/** Parses a version string such as "2.15.3-SNAPSHOT" into Jackson's {@link Version}. */
public final class VersionParser {
    private VersionParser() {
    }

    /** The second argument names what the version belongs to (its group id). */
    public static Version parse(String version, String groupId) {
        return VersionUtil.parseVersion(version, groupId, null);
    }
}
