/*
 * Reads one extra from an intent under a fixed key, typed as ConfigThreatReporter; null comes back
 * when the extra is absent.
 */
package extras;

import android.content.Intent;

import errors.ConfigThreatReporter;

import app.strings.NativeCore;

public final class IntentExtras {
    public static Object getParcelableExtra(Intent intent) {
        return intent.getParcelableExtra(NativeCore.d(1431247038), ConfigThreatReporter.class);
    }
}
