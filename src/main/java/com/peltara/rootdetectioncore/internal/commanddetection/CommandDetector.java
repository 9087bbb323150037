/*
 * Checks the SELinux enforce file on a worker thread and hands a boolean to the listener
 * registry's dispatcher. The constructor creates one single-thread executor and one dependencies
 * bundle. Each scheduleDetection call queues a DetectionTask that reads the file's first line,
 * turns it into the flag and then dispatches it while holding the monitor of the dependencies
 * object, which all tasks from one detector share.
 */
package com.peltara.rootdetectioncore.internal.commanddetection;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.androidcommons.util.NamedThreadFactory;
import com.peltara.os.input.LookoutFileInputFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.strings.NativeCore;

/**
 * Reads the SELinux enforce file in the background and reports the result as a command based root detection.
 */
public final class CommandDetector {

    public static final Logger logger = LoggerFactory.getLogger(CommandDetector.class);

    public static final String className = CommandDetector.class.getName();

    /**
     * Kept as characters and turned into a String only inside run, when the File is built.
     */
    public static final char[] selinuxEnforcePath =
            {'/', 's', 'y', 's', '/', 'f', 's', '/', 's', 'e', 'l', 'i', 'n', 'u', 'x', '/', 'e', 'n', 'f', 'o', 'r', 'c', 'e'};

    public final ExecutorService executor;
    public final CommandDetectionDependencies dependencies;

    public CommandDetector() {
        // One worker thread, so repeated scheduleDetection calls run their tasks one after another
        // in submit order.
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(className));
        this.dependencies = new CommandDetectionDependencies();
    }

    public final void scheduleDetection() {
        // Each call gets a fresh file input factory but reuses the detector's dependencies; the
        // returned Future is dropped.
        executor.submit(new DetectionTask(dependencies, new LookoutFileInputFactory()));
    }

    public static final class DetectionTask implements Runnable {

        public final CommandDetectionDependencies dependencies;
        public final LookoutFileInputFactory fileInputFactory;

        public DetectionTask(CommandDetectionDependencies dependencies, LookoutFileInputFactory fileInputFactory) {
            this.dependencies = dependencies;
            this.fileInputFactory = fileInputFactory;
        }

        @Override
        public final void run() {
            final File selinuxEnforceFile = new File(new String(selinuxEnforcePath));
            // Stays set when the enforce file is not readable or its first line starts with the expected prefix.
            boolean isRooted = true;
            if (selinuxEnforceFile.exists() && selinuxEnforceFile.canRead()) {
                BufferedReader bufferedReader = null;
                try {
                    bufferedReader = new BufferedReader(
                        new InputStreamReader(fileInputFactory.getFileInputStream(selinuxEnforceFile), LookoutCharsets.UTF_8));
                    String line = bufferedReader.readLine();
                    // An empty file (readLine returns null) or any other first line clears the
                    // flag; leading and trailing whitespace is trimmed before the prefix test.
                    if (line == null || !line.trim().startsWith(NativeCore.decode(663362934))) {
                        isRooted = false;
                    }
                } catch (IOException e) {
                    logger.warn(NativeCore.decode(293358367) + selinuxEnforceFile.getName(), e);
                    // A read failure is logged with the file name and treated like a non-matching
                    // line.
                    isRooted = false;
                } finally {
                    // Runs whether or not reading succeeded; the reader is still null if opening
                    // the stream threw.
                    IOUtils.closeQuietly(bufferedReader);
                }
                if (!isRooted) {
                    logger.info(NativeCore.decode(379076835));
                }
            } else {
                logger.getClass();
            }

            // Locking the shared dependencies keeps dispatches from tasks that share it from
            // overlapping; a new dispatcher is created for every result.
            synchronized (dependencies) {
                dependencies.logger.getClass();
                dependencies.rootDetector.createDispatcher().onCommandBasedRootDetection(isRooted);
            }
        }
    }

}
