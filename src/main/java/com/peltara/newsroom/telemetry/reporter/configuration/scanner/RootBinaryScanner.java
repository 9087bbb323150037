/*
 * Runs two commands, scores each from the first lines of its output and error, and reports the sum
 * of the two scores under one key. runCommand executes a command and reads from it, and
 * matchesIgnoreCase compares the output. getProperties merges the result, or logs and returns an
 * empty map if either command cannot be run.
 */
package com.peltara.newsroom.telemetry.reporter.configuration.scanner;

import app.strings.NativeCore;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.IOUtils;
import com.peltara.os.input.LookoutFileInputFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class RootBinaryScanner extends PropertyScanner {
    public final Runtime runtime;
    public final AndroidVersionUtils versionUtils;

    public RootBinaryScanner(Runtime runtime, AndroidVersionUtils versionUtils, LookoutFileInputFactory fileInputFactory) {
        super(fileInputFactory);
        this.runtime = runtime;
        this.versionUtils = versionUtils;
    }

    @Override
    public final Map<String, String> getProperties() {

        LinkedHashMap<String, String> propertiesMap = new LinkedHashMap<>();

        try {
            mergeInto(propertiesMap,buildProperties());
        } catch (IOException e) {
            logger.error(NativeCore.d(963660142), e);
        }
        return propertiesMap;
    }

    /**
     * The commands run one after the other. An IOException from either one propagates to
     * getProperties, so no key is stored unless both complete.
     */
    public final LinkedHashMap buildProperties() throws IOException {
        LinkedHashMap mappedProperties = new LinkedHashMap();

        if(versionUtils.isPreLollipop()) {
            return mappedProperties;
        }

        // each check yields 1 (positive), 0 (negative) or -2 (undetermined)
        CommandResult suTestResult = runCommand(NativeCore.d(297112381));
        // The error-line test is checked first, so it decides the result even when the output
        // would match the negative answer. With a null error line, only the output is compared.
        int suResult = (suTestResult.error != null
                && suTestResult.error.toLowerCase(Locale.ENGLISH).contains(NativeCore.d(919917109)))
                || matchesIgnoreCase(suTestResult.output, NativeCore.d(423611015)) ? 1
                : matchesIgnoreCase(suTestResult.output, NativeCore.d(1207215465)) ? 0
                : -2;
        if (suResult == -2)
            logger.error(new StringBuilder(NativeCore.d(930868919)).append(suTestResult)
                    .toString());
        CommandResult rootTestResult = runCommand(NativeCore.d(898933382));
        int rootResult = (rootTestResult.error != null
                && rootTestResult.error.toLowerCase(Locale.ENGLISH).contains(NativeCore.d(919917109)))
                || matchesIgnoreCase(rootTestResult.output, NativeCore.d(510987311)) ? 1
                : matchesIgnoreCase(rootTestResult.output, NativeCore.d(980582402)) ? 0
                : -2;
        if (rootResult == -2)
            logger.error(new StringBuilder(NativeCore.d(1207731514))
                    .append(rootTestResult).toString());
        // The stored value is the sum of both scores: 1+1 gives 2, 1+0 gives 1, 0+0 gives 0, 1-2
        // gives -1, 0-2 gives -2 and -2-2 gives -4. Each combination of outcomes thus has a
        // distinct sum, though the sum does not say which command produced which score.
        mappedProperties.put(NativeCore.d(1039313658),
                String.valueOf(suResult + rootResult));

        return mappedProperties;
    }

    /**
     * Returns only the first line of stdout and the first line of stderr, each null when its
     * stream ends at once. The process is destroyed afterward whether reading succeeded or threw.
     */
    public final CommandResult runCommand(String cmd) throws IOException {
        Process p = runtime.exec(cmd);
        BufferedReader ir = null;
        BufferedReader er = null;
        try {
            // Closing stdin first means a command that reads input sees end of stream right away.
            p.getOutputStream().close();
            ir = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String output = ir.readLine();
            er = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            String error = er.readLine();
            CommandResult commandResult = new CommandResult(output, error);
            return commandResult;
        } finally {
            IOUtils.closeQuietly(er);
            IOUtils.closeQuietly(ir);
            p.destroy();
        }
    }

    /**
     * A null s1 gives false, so a command with no output matches neither expected answer.
     */
    public static boolean matchesIgnoreCase(String s1, String s2) {
        return null != s1 && s1.toLowerCase(Locale.ENGLISH).equalsIgnoreCase(
                s2);
    }

    /**
     * Holds the two lines read by runCommand. Its toString labels both and prints null for a
     * missing line, and this is the text the -2 log messages show.
     */
    public final class CommandResult {
        public final String output;
        public final String error;

        public CommandResult(String opt, String err) {
            output = opt;
            error = err;
        }

        @Override
        public final String toString() {
            return new StringBuilder().append(NativeCore.d(183406036)).append(output)
                    .append(NativeCore.d(2003339910)).append(error).toString();
        }
    }

}
