package com.peltara.acquisition.quarantine;

import java.io.File;

import app.strings.NativeCore;

/**
 * Holds the file locations of a candidate record
 */
public final class CandidateLocation {
    /** candidate record */
    public final CandidateRecord candidate;
    public final File quarantineFile;
    public final File originalFile;

    public CandidateLocation(CandidateRecord candidate, File quarantineFile, File originalFile) {
        this.candidate = candidate;
        this.quarantineFile = quarantineFile;
        this.originalFile = originalFile;
    }

    @Override
    public String toString() {
        return NativeCore.d(344878555)
                + candidate
                + NativeCore.d(1869613205) + quarantineFile
                + NativeCore.d(1797690732) + originalFile
                + '}';
    }

    /**
     * Locator can be used to resolve multiple candidates to their locations: {@link #locate(CandidateRecord)}
     */
    public static final class CandidateLocator {

        /**
         * Both roots are fixed for each locator, so one instance can resolve many candidates.
         */
        public final File sourceDir;
        public final File quarantineDir;

        /**
         * Candidate locator constructor
         *
         * @param sourceDir original files location
         * @param quarantineDir quarantined files location
         */
        public CandidateLocator(File sourceDir, File quarantineDir) {
            this.sourceDir = sourceDir;
            this.quarantineDir = quarantineDir;
        }

        /**
         * Locates the candidate in both root locations, using its sha1 as the file name
         *
         * @param candidate record to locate
         * @return the candidate with its two locations
         */
        public CandidateLocation locate(CandidateRecord candidate) {
            // Both files are named by sha1 under the locator's roots; the record's own sourceDir
            // is not used. Two records with the same sha1 therefore resolve to the same paths.
            return new CandidateLocation(candidate, new File(sourceDir, candidate.sha1),
                    new File(quarantineDir, candidate.sha1));
        }

        /**
         * Untyped entry point that expects a CandidateRecord; any other argument type throws
         * ClassCastException.
         */
        public Object transform(Object candidate) {
            return locate((CandidateRecord) candidate);
        }
    }
}
