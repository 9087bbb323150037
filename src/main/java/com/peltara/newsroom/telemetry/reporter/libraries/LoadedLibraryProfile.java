package com.peltara.newsroom.telemetry.reporter.libraries;

import com.peltara.bluffdale.enums.DigestAlgorithm;
import com.peltara.bluffdale.messages.security.Digest;
import com.peltara.bluffdale.messages.security.File;
import com.peltara.bluffdale.messages.security.Library;

import java.util.Collections;

import okio.ByteString;

import app.strings.H_2;

/**
 * Wraps a single Library message. Equality and the hash both depend only on that message, so two
 * profiles with equal libraries are interchangeable as map keys.
 */
public class LoadedLibraryProfile {
    public final Library library;

    public LoadedLibraryProfile(Library library) {
        this.library = library;
    }

    /**
     * Setters go either to the Library builder or to its nested File builder. The File is attached
     * only when build() runs, so every file setter must be called before it.
     */
    public static class Builder {
        public final Library.Builder libraryBuilder = new Library.Builder();
        public final File.Builder fileBuilder = new File.Builder();

        public Builder atime(long atime) {
            fileBuilder.atime(atime);
            return this;
        }

        public LoadedLibraryProfile build() {
            libraryBuilder.file_attributes(fileBuilder.build());
            return new LoadedLibraryProfile(libraryBuilder.build());
        }

        public Builder ctime(long ctime) {
            fileBuilder.ctime(ctime);
            return this;
        }

        public Builder currently_loaded(Boolean currently_loaded) {
            libraryBuilder.currently_loaded(currently_loaded);
            return this;
        }

        public Builder first_observed(String first_observed) {
            libraryBuilder.first_observed(first_observed);
            return this;
        }

        public Builder gid(int gid) {
            fileBuilder.gid(gid);
            return this;
        }

        public Builder install_name(String install_name) {
            libraryBuilder.install_name(install_name);
            return this;
        }

        public Builder last_observed(String last_observed) {
            libraryBuilder.last_observed(last_observed);
            return this;
        }

        public Builder mode(int mode) {
            fileBuilder.mode(mode);
            return this;
        }

        public Builder mtime(long mtime) {
            fileBuilder.mtime(mtime);
            return this;
        }

        public Builder path(String path) {
            fileBuilder.path(path);
            return this;
        }

        /**
         * Requires exactly 32 bytes, the SHA-256 digest length; any other length throws
         * IllegalArgumentException. The digest list is replaced with this single entry, so a later
         * call overwrites an earlier one.
         */
        public Builder sha256(byte[] sha256) {
            if (sha256.length != 32) {
                throw new IllegalArgumentException(H_2.d(996807905));
            }
            final Digest sha256Digest = new Digest.Builder()
                    .algo(DigestAlgorithm.DIGEST_ALGORITHM_SHA256)
                    .digest(ByteString.of(sha256))
                    .build();
            fileBuilder.digests(Collections.singletonList(sha256Digest));
            return this;
        }

        public Builder size(long size) {
            fileBuilder.size(size);
            return this;
        }

        public Builder uid(int uid) {
            fileBuilder.uid(uid);
            return this;
        }

        public Builder version(Integer version) {
            libraryBuilder.version(version);
            return this;
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    // Copies the profile's non-null fields into a new Library
    public static Library rebuiltLibrary(LoadedLibraryProfile profile) {
        // file_attributes is copied even when null. The other fields are copied only when
        // non-null, so an absent field stays unset rather than being set to null.
        Library.Builder libraryBuilder = new Library.Builder()
                .file_attributes(profile.getFileAttributes());

        if (profile.getInstallName() != null) {
            libraryBuilder.install_name(profile.getInstallName());
        }

        if (profile.getVersion() != null) {
            libraryBuilder.version(profile.getVersion());
        }

        if (profile.getFirstObservedTimeStamp() != null) {
            libraryBuilder.first_observed(profile.getFirstObservedTimeStamp());
        }

        if (profile.getLastObservedTimeStamp() != null) {
            libraryBuilder.last_observed(profile.getLastObservedTimeStamp());
        }

        if (profile.isCurrentlyLoaded() != null) {
            libraryBuilder.currently_loaded(profile.isCurrentlyLoaded());
        }

        return libraryBuilder.build();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        LoadedLibraryProfile profile = (LoadedLibraryProfile) obj;
        return library.equals(profile.library);
    }

    public File getFileAttributes() {
        return library.file_attributes;
    }

    public String getFirstObservedTimeStamp() {
        return library.first_observed;
    }

    public String getInstallName() {
        return library.install_name;
    }

    public String getLastObservedTimeStamp() {
        return library.last_observed;
    }

    /**
     * Requires file_attributes to be set; a library without it fails here with
     * NullPointerException.
     */
    public String getPath() {
        return library.file_attributes.path;
    }

    public Integer getVersion() {
        return library.version;
    }

    @Override
    public int hashCode() {
        // Derived only from library, which keeps it consistent with equals.
        org.apache.commons.lang3.builder.HashCodeBuilder hashBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder(361, 631);
        hashBuilder.append(library);
        return hashBuilder.toHashCode();
    }

    public Boolean isCurrentlyLoaded() {
        return library.currently_loaded;
    }
}
