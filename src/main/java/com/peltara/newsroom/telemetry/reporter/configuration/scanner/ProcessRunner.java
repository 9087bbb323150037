/*
 * Starts the one external command that GetPropScanner reads, with stderr merged into stdout so a
 * single reader sees both streams.
 */
package com.peltara.newsroom.telemetry.reporter.configuration.scanner;

import app.strings.NativeCore;

import java.io.IOException;

public final class ProcessRunner {
    public static Process startProcess() throws IOException {
        return  new ProcessBuilder()
                .command(NativeCore.d(1123060265))
                .redirectErrorStream(true)
                .start();
    }

}
