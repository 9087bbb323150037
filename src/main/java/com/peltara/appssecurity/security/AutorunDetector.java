package com.peltara.appssecurity.security;

import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * Checks the autorun file that SecurityService finds at the root of external storage (see
 * AutorunFileFilter): it is suspicious when its [autorun] section launches a program.
 */
public final class AutorunDetector {
    public static final Logger logger = LoggerFactory.getLogger(AutorunDetector.class);

    public final Context context;

    public AutorunDetector(Context context) {
        this.context = context;
    }

    /** True when the [autorun] section has an open, shellexecute or shell...command key. */
    public static boolean isSuspicious(File file) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            boolean inAutorun = false;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim().toLowerCase(Locale.US);
                if (line.startsWith("[")) {
                    inAutorun = line.startsWith("[autorun]");
                    continue;
                }
                int eq = line.indexOf('=');
                if (!inAutorun || eq < 0) {
                    continue;
                }
                String key = line.substring(0, eq).trim();
                if (key.equals("open") || key.equals("shellexecute")
                        || (key.startsWith("shell\\") && key.endsWith("\\command"))) {
                    return true;
                }
            }
        }
        return false;
    }
}
