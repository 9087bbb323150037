package app.common;

import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.core.util.VersionUtil;

/** Reads a "major.minor.patch[-snapshot]" text into Jackson's Version. */
public final class TitleView {

    private TitleView() {
    }

    public static Version parseVersion(String text) {
        return VersionUtil.parseVersion(text, null, null);
    }
}
