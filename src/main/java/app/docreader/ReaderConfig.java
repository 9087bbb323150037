/*
 * Builds a reader configuration from JSON whose result carries only the settings block: a quality
 * defaulting to 2 and a threshold defaulting to 0. The parse never returns null, and a null input
 * or a missing nested object falls back to those defaults.
 */
package app.docreader;

import app.strings.NativeCore;

import org.json.JSONObject;

public final class ReaderConfig {
    /**
     * Starts as a fresh block, so a config built by the constructor alone has quality 2 and
     * threshold 0.
     */
    public SettingsBlock settings = new SettingsBlock();

    public static final class SettingsBlock {
        /**
         * The default of 2 matches the fallback passed to optInt in parseConfig.
         */
        public int quality = 2;
        public int threshold;
    }

    public static ReaderConfig parseConfig(JSONObject j) {
        // ScanSession relies on this branch to build its initial config from null.
        if (j == null) {
            return new ReaderConfig();
        }

        ReaderConfig t = new ReaderConfig();
        j.optInt(NativeCore.d(353542801), 2);
        j.optInt(NativeCore.d(1815080925), 2);
        JSONObject scanSettings = j.optJSONObject(NativeCore.d(678665270));
        SettingsBlock settings;
        // Both branches create a new block, so a config never shares a block with another config.
        if (scanSettings == null) {
            settings = new SettingsBlock();
        } else {
            settings = new SettingsBlock();
            scanSettings.optInt(NativeCore.d(353542801), 2);
            scanSettings.optInt(NativeCore.d(1434859835), 2);
            scanSettings.optInt(NativeCore.d(1018314474), 2);
            scanSettings.optInt(NativeCore.d(557883784), 2);
            // A present key holding a non-numeric value also falls back to 2; for example, a
            // nested object with only the threshold key set to 40 gives quality 2 and threshold
            // 40.
            settings.quality = scanSettings.optInt(NativeCore.d(1150612269), 2);
            scanSettings.optInt(NativeCore.d(1923936310), 2);
            scanSettings.optInt(NativeCore.d(1576064732), 2);
            scanSettings.optInt(NativeCore.d(403562916), 2);
            settings.threshold = scanSettings.optInt(NativeCore.d(1181213916));
        }
        t.settings = settings;
        j.optInt(NativeCore.d(49129227), 2);
        JSONObject jsonObject2 = j.optJSONObject(NativeCore.d(1742888044));
        if (jsonObject2 != null) {
            jsonObject2.optInt(NativeCore.d(1704983121), 2);
            jsonObject2.optInt(NativeCore.d(1991584367), 2);
            jsonObject2.optInt(NativeCore.d(1741667497), 2);
            jsonObject2.optInt(NativeCore.d(1758427807), 2);
            jsonObject2.optInt(NativeCore.d(2117360513), 2);
            jsonObject2.optInt(NativeCore.d(228925907), 2);
            jsonObject2.optInt(NativeCore.d(353542801), 2);
        }
        j.optInt(NativeCore.d(354790007), 2);
        j.optInt(NativeCore.d(2066422778), 2);
        j.optInt(NativeCore.d(815723765), 2);
        JSONObject currentSession = j.optJSONObject(NativeCore.d(793598089));
        if (currentSession != null) {
            currentSession.optInt(NativeCore.d(1508478), 2);
            currentSession.optInt(NativeCore.d(798786286), 2);
            currentSession.optInt(NativeCore.d(1741485739), 2);
            currentSession.optInt(NativeCore.d(741477442), 2);
            currentSession.optInt(NativeCore.d(733370098), 2);
            currentSession.optInt(NativeCore.d(1447539547), 0);
        }
        j.optInt(NativeCore.d(1956757627), 2);
        j.optInt(NativeCore.d(1145764937), 2);
        return t;
    }
}
