/*
 * Holds a Jackson Version parsed once, when the class loads, from a decoded string.
 */
package app.json;

import app.common.TitleView;

import com.fasterxml.jackson.core.Version;

import app.strings.NativeCore;

public final class VersionHolder {
    public static final Version VERSION = TitleView.parseVersion(NativeCore.decode(1994393780));
}
