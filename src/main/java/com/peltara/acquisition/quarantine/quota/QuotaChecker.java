package com.peltara.acquisition.quarantine.quota;

import fileops.DirectoryDeleter;

import org.apache.commons.io.file.CountingPathVisitor;
import org.apache.commons.io.file.Counters;

import app.collections.Predicate2;

import com.peltara.acquisition.quarantine.CandidateLocation;
import com.peltara.acquisition.quarantine.tasks.CamouflageTask;
import com.peltara.androidcommons.util.FsUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Returns true for a single quarantine file if both:
 *
 * - The directory's total size will not exceed the quota
 * - There is enough available space on the host filesystem as of now
 */
public final class QuotaChecker implements Predicate2 {

    /**
     * The quota covers the whole quarantine directory, 50,000,000 bytes in total. For example,
     * with 45,000,000 bytes already stored, a file of at most 5,000,000 bytes still fits.
     */
    private static final long QUARANTINE_DIRECTORY_QUOTA_BYTES = 50000000L;

    public final File file;

    public final FsUtils fsUtils;

    public QuotaChecker(File file, FsUtils fsUtils) {
        this.file = file;
        this.fsUtils = fsUtils;
    }

    @Override
    public boolean evaluate(Object o) {
        // The argument must be a CamouflageTask; any other object fails the cast with a
        // ClassCastException.
        CandidateLocation item = ((CamouflageTask) o).item;
        long fileSize = new File(item.candidate.sourceDir).length();
        // Both limits must hold. If the directory already exceeds the quota, the difference is
        // negative, so every file is rejected.
        return fileSize <= (QUARANTINE_DIRECTORY_QUOTA_BYTES - directorySize(file))
                && fileSize <= fsUtils.getAvailableBytesAt(file);
    }

    /*
     * Sums the sizes of all files below the given directory.
     */
    private static long directorySize(File directory) {
        try {
            // evaluate declares no checked exceptions, so a missing directory or a walk failure is
            // rethrown as UncheckedIOException.
            DirectoryDeleter.requireDirectory(directory);
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        }
        try {
            Path path = directory.toPath();
            CountingPathVisitor visitor = new CountingPathVisitor(Counters.longPathCounters());
            Files.walkFileTree(path, visitor);
            return visitor.getPathCounters().getByteCounter().get();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
