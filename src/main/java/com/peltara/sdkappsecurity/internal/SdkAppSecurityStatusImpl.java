/*
 * Holds an unchanging snapshot of app-security results: the detected malicious apps and files,
 * each described by a nested value class with fixed fields. The outer object wraps the two lists
 * given to its constructor, and isSafe() reports whether both are empty. Each class builds its
 * toString text from fixed text pieces joined with its field values. Nothing is computed after
 * construction, and every getter returns the stored value.
 */
package com.peltara.sdkappsecurity.internal;

import com.peltara.sdkappsecurity.SdkAppSecurityStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.strings.H_2;

public final class SdkAppSecurityStatusImpl implements SdkAppSecurityStatus {

    /**
     * Unmodifiable views of the caller's lists: nobody can change them through these fields, but
     * changes the caller makes to the original lists show through.
     */
    public final List<App> maliciousApps;
    public final List<File> maliciousFiles;

    /**
     * One detected app. Package and app names are never null, while the other reference fields,
     * resolvedAt included, are null whenever null is passed in.
     */
    public static final class MaliciousApp implements App {
        public final String packageName;
        public final String appName;
        public final String uri;
        public final String signer;
        public final String path;
        public final String version;
        public final List<Classification> classifications;
        public final String guid;
        public final long detectedAt;
        /**
         * Boxed so it can be null, unlike detectedAt, which always holds a value.
         */
        public final Long resolvedAt;
        public final Severity severity;
        public final ResponseKind responseKind;
        public final boolean known;

        /**
         * A null classifications list makes Collections.unmodifiableList throw
         * NullPointerException, so callers must pass a list, possibly an empty one.
         */
        public MaliciousApp(String packageName, String appName, String uri, String signer, String path, String version, List<Classification> classifications, String guid, long detectedAt, Long resolvedAt, Severity severity, ResponseKind responseKind, boolean known) {
            // Null names become empty strings, so the two name getters never return null; uri,
            // signer, path, version and guid are stored as given.
            this.packageName = packageName == null ? "" : packageName;
            this.appName = appName == null ? "" : appName;
            this.uri = uri;
            this.signer = signer;
            this.path = path;
            this.version = version;
            this.classifications = Collections.unmodifiableList(classifications);
            this.guid = guid;
            this.detectedAt = detectedAt;
            this.resolvedAt = resolvedAt;
            this.severity = severity;
            this.responseKind = responseKind;
            this.known = known;
        }

        public final String getPackageName() {
            return this.packageName;
        }

        public final String getAppName() {
            return this.appName;
        }

        public final String getUri() {
            return this.uri;
        }

        public final String getSigner() {
            return this.signer;
        }

        public final String getPath() {
            return this.path;
        }

        public final String getVersion() {
            return this.version;
        }

        public final List<Classification> getClassifications() {
            return this.classifications;
        }

        public final String getGuid() {
            return this.guid;
        }

        public final long getDetectedAt() {
            return this.detectedAt;
        }

        public final Long getResolvedAt() {
            return this.resolvedAt;
        }

        public final Severity getSeverity() {
            return this.severity;
        }

        public final ResponseKind getResponseKind() {
            return this.responseKind;
        }

        public final boolean isKnown() {
            return this.known;
        }

        /**
         * Appends field values between fixed text pieces; uri, signer, path, version and
         * resolvedAt are left out of the text.
         */
        public final String toString() {
            StringBuilder sb = new StringBuilder(H_2.d(1916944991));
            sb.append(this.packageName);
            sb.append(H_2.d(805059911));
            sb.append(this.appName);
            sb.append(H_2.d(100501015));
            sb.append(this.classifications);
            sb.append(H_2.d(631027014));
            sb.append(this.guid);
            sb.append(H_2.d(2045598179));
            sb.append(this.detectedAt);
            sb.append(H_2.d(877630667));
            sb.append(this.severity);
            sb.append(H_2.d(1228988398));
            sb.append(this.responseKind);
            sb.append(H_2.d(768206399));
            sb.append(this.known);
            sb.append(H_2.d(2102795964));
            return sb.toString();
        }
    }

    /**
     * One detected file; only fileName is replaced by an empty string when null.
     */
    public static final class MaliciousFile implements File {
        public final String filePath;
        public final String fileName;
        public final List<Classification> classifications;
        public final String guid;
        public final long detectedAt;
        public final Long resolvedAt;
        public final Severity severity;
        public final ResponseKind responseKind;
        public final boolean known;

        /**
         * Severity is the fourth argument, before guid, unlike the MaliciousApp constructor order;
         * a null classifications list throws NullPointerException here as well.
         */
        public MaliciousFile(String filePath, String fileName, List<Classification> classifications, Severity severity, String guid, long detectedAt, Long resolvedAt, ResponseKind responseKind, boolean known) {
            this.filePath = filePath;
            this.fileName = fileName == null ? "" : fileName;
            this.classifications = Collections.unmodifiableList(classifications);
            this.guid = guid;
            this.detectedAt = detectedAt;
            this.resolvedAt = resolvedAt;
            this.severity = severity;
            this.responseKind = responseKind;
            this.known = known;
        }

        public final String getFilePath() {
            return this.filePath;
        }

        public final String getFileName() {
            return this.fileName;
        }

        public final List<Classification> getClassifications() {
            return this.classifications;
        }

        public final String getGuid() {
            return this.guid;
        }

        public final long getDetectedAt() {
            return this.detectedAt;
        }

        public final Long getResolvedAt() {
            return this.resolvedAt;
        }

        public final Severity getSeverity() {
            return this.severity;
        }

        public final ResponseKind getResponseKind() {
            return this.responseKind;
        }

        public final boolean isKnown() {
            return this.known;
        }

        /**
         * filePath and fileName lead the text, followed by the same fields MaliciousApp prints;
         * resolvedAt is left out.
         */
        public final String toString() {
            StringBuilder sb = new StringBuilder(H_2.d(599933199));
            sb.append(this.filePath);
            sb.append(H_2.d(2032787716));
            sb.append(this.fileName);
            sb.append(H_2.d(114601062));
            sb.append(this.classifications);
            sb.append(H_2.d(664610667));
            sb.append(this.guid);
            sb.append(H_2.d(368077107));
            sb.append(this.detectedAt);
            sb.append(H_2.d(203098974));
            sb.append(this.severity);
            sb.append(H_2.d(1170487336));
            sb.append(this.responseKind);
            sb.append(H_2.d(2063615371));
            sb.append(this.known);
            sb.append(H_2.d(102820152));
            return sb.toString();
        }
    }

    /**
     * The raw parameter types leave element types unchecked here, so callers must pass App
     * elements in apps and File elements in files; neither list may be null.
     */
    public SdkAppSecurityStatusImpl(ArrayList apps, List files) {
        this.maliciousApps = Collections.unmodifiableList(apps);
        this.maliciousFiles = Collections.unmodifiableList(files);
    }

    /**
     * True only when no app and no file were reported; for example, zero apps and one file give
     * false.
     */
    public final boolean isSafe() {
        return this.maliciousApps.isEmpty() && this.maliciousFiles.isEmpty();
    }

    public final List<App> getMaliciousApps() {
        return this.maliciousApps;
    }

    public final List<File> getMaliciousFiles() {
        return this.maliciousFiles;
    }

    /**
     * The safe flag is computed through isSafe() rather than stored, so it always agrees with the
     * two lists.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder(H_2.d(1069289492));
        sb.append(isSafe());
        sb.append(H_2.d(384958076));
        sb.append(this.maliciousApps);
        sb.append(H_2.d(280094094));
        sb.append(this.maliciousFiles);
        sb.append(H_2.d(1854801122));
        return sb.toString();
    }
}
