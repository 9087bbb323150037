/*
 * Keeps a running log of private DNS modes in private SharedPreferences as one delimited string.
 * appendMode reads the stored string and adds one "mode, separator, server" entry, with a
 * separator before it when the string is not empty. It then writes the result back asynchronously
 * with apply. loadModes splits a stored string into entries and each entry into a mode and a
 * server. It turns each well-formed entry into a Pair and skips malformed ones.
 */
package com.peltara.safebrowsingcore.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.network.NetworkInfoProvider;
import com.peltara.commonplatform.Components;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

public final class PrivateDnsModeStore {
    public static final Logger logger = LoggerFactory.getLogger(PrivateDnsModeStore.class);

    public final SharedPreferences preferences;
    public final NetworkInfoProvider networkInfoProvider;

    public PrivateDnsModeStore() {
        this.preferences = Components.from(AndroidCommonsComponent.class).context()
                .getSharedPreferences(app.strings.H_2.d(238893241), Context.MODE_PRIVATE);
        this.networkInfoProvider = Components.from(AndroidCommonsComponent.class).networkInfoProvider();
    }

    /**
     * The server part is a fixed placeholder unless the mode is STRICT and the provider reports a
     * non-empty server name.
     */
    public void appendMode(@NonNull final NetworkInfoProvider.PrivateDnsMode privateDnsMode) {
        final String key = app.strings.H_2.d(1425699198);
        final String modes = preferences.getString(key, app.strings.H_2.d(205160591));
        final StringBuilder stringBuilder = new StringBuilder();

        // The entry separator goes in only between entries, so an empty or missing value gets no
        // leading separator.
        if (modes != null && !modes.isEmpty()) {
            stringBuilder.append(modes);
            stringBuilder.append(app.strings.H_2.d(1337231335));
        }

        stringBuilder.append(privateDnsMode.name()).append(app.strings.H_2.d(395806891));
        String server = app.strings.H_2.d(1235594081);
        if (privateDnsMode == NetworkInfoProvider.PrivateDnsMode.STRICT) {
            server = networkInfoProvider.getPrivateDnsServerName();
            if (server.isEmpty()) {
                server = app.strings.H_2.d(1235594081);
            }
        }
        stringBuilder.append(server);

        final String newModes = stringBuilder.toString();
        logger.getClass();

        // apply writes asynchronously, so a read made right after this call may still come from
        // the in-memory copy.
        preferences.edit()
                .putString(key, newModes)
                .apply();
    }

    @NonNull
    public ArrayList<Pair<NetworkInfoProvider.PrivateDnsMode, String>> loadModes() {
        ArrayList<Pair<NetworkInfoProvider.PrivateDnsMode, String>> privateDnsModeArrayList = new ArrayList<>();
        String modes = preferences.getString(app.strings.H_2.d(248809668), app.strings.H_2.d(1884978635));
        if (modes != null && !modes.isEmpty()) {
            String server;
            logger.getClass();
            // String.split takes a regular expression and drops trailing empty strings, and empty
            // pieces are skipped below.
            String[] array = modes.split(app.strings.H_2.d(1466990028));
            for (String s : array) {
                if (!s.isEmpty()) {
                    String[] details = s.split(app.strings.H_2.d(519467122));
                    // Entries that do not split into exactly two parts, e.g. one with three parts,
                    // are dropped silently.
                    if (details.length == 2) {
                        try {
                            // valueOf throws IllegalArgumentException for a name that is not a
                            // PrivateDnsMode constant; the catch logs it and moves on to the next
                            // entry.
                            NetworkInfoProvider.PrivateDnsMode mode = NetworkInfoProvider.PrivateDnsMode.valueOf(details[0]);
                            if (details[1].isEmpty()) {
                                logger.error(app.strings.H_2.d(1879882538));
                            } else {
                                server = details[1];
                                // One stored server value is mapped to another value before the
                                // pair is added.
                                if (server.equals(app.strings.H_2.d(761935041))) {
                                    server = app.strings.H_2.d(1884978635);
                                }
                                privateDnsModeArrayList.add(Pair.create(mode, server));
                            }
                        } catch (IllegalArgumentException e) {
                            logger.error(app.strings.H_2.d(730805973), e.getMessage());
                        }
                    }
                }
            }
        }
        return privateDnsModeArrayList;
    }
}
