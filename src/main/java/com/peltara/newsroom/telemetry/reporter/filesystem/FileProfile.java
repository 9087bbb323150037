/*
 * Wraps a file-metadata message (path, size, mode, owner ids, three timestamps and an optional
 * SHA-256 digest) and exposes it through nullable getters. Profiles are made either by the nested
 * Builder, which fills a message builder field by field and checks the digest length, or by
 * rebuildFile, which copies a profile's set fields into a fresh message. Equality and hashing
 * depend only on the wrapped message.
 */
package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.bluffdale.enums.DigestAlgorithm;
import com.peltara.bluffdale.messages.security.Digest;
import com.peltara.bluffdale.messages.security.File;

import java.util.Collections;

import okio.ByteString;

import app.strings.H_2;

import org.apache.commons.lang3.builder.HashCodeBuilder;

public class FileProfile
{
    /**
     * The wrapped message; every getter reads straight from it, and it is the only state equals
     * and hashCode use.
     */
    public final File file;

    public FileProfile(File file)
    {
        this.file = file;
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    /**
     * Copies the path plus each field whose getter is not null, so unset fields stay unset in the
     * result. The digest comes from getSha256, which yields bytes only when the source holds
     * exactly one digest, so with zero or two digests the result has none. Unlike Builder.sha256,
     * no 32-byte length check is done here.
     */
    public static File rebuildFile(FileProfile oldFileProfileProto)
    {
        File.Builder builder = new File.Builder().path(oldFileProfileProto.getPath());

        if (oldFileProfileProto.getSize() != null) {
            builder.size(oldFileProfileProto.getSize());
        }

        if (oldFileProfileProto.getMode() != null) {
            builder.mode(oldFileProfileProto.getMode());
        }

        if (oldFileProfileProto.getUid() != null) {
            builder.uid(oldFileProfileProto.getUid());
        }

        if (oldFileProfileProto.getGid() != null) {
            builder.gid(oldFileProfileProto.getGid());
        }

        if (oldFileProfileProto.getAtime() != null) {
            builder.atime(oldFileProfileProto.getAtime());
        }

        if (oldFileProfileProto.getMtime() != null) {
            builder.mtime(oldFileProfileProto.getMtime());
        }

        if (oldFileProfileProto.getCtime() != null) {
            builder.ctime(oldFileProfileProto.getCtime());
        }

        if (oldFileProfileProto.getSha256() != null) {
            Digest digest = new Digest.Builder().algo(DigestAlgorithm.DIGEST_ALGORITHM_SHA256)
                    .digest(ByteString.of(oldFileProfileProto.getSha256())).build();
            builder.digests(Collections.singletonList(digest));
        }
        return builder.build();
    }

    @Override
    public boolean equals(Object object)
    {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        FileProfile fileProfile = (FileProfile) object;

        return file.equals(fileProfile.file);
    }

    @Override
    public int hashCode()
    {
        // Only the message feeds the hash, matching equals, so equal profiles hash alike.
        HashCodeBuilder hashCodeBuilder = new HashCodeBuilder(351, 6447);
        hashCodeBuilder.append(file);
        return hashCodeBuilder.toHashCode();
    }

    public Long getAtime()
    {
        return file.atime;
    }

    public Long getCtime()
    {
        return file.ctime;
    }

    public Integer getGid()
    {
        return file.gid;
    }

    public Integer getMode()
    {
        return file.mode;
    }

    public Long getMtime()
    {
        return file.mtime;
    }

    public String getPath()
    {
        return file.path;
    }

    public byte[] getSha256()
    {
        // Returns the bytes of the sole digest without checking its algorithm; an empty list or
        // more than one digest gives null.
        if (file.digests.size() == 1) {
            return file.digests.get(0).digest.toByteArray();
        }
        return null;
    }

    public Long getSize()
    {
        return file.size;
    }

    public Integer getUid()
    {
        return file.uid;
    }

    /**
     * Each setter forwards to the message builder and returns this for chaining; setters take
     * primitives, so a field, once set, is never null.
     */
    public static class Builder
    {
        public final File.Builder builder;

        public Builder()
        {
            this.builder = new File.Builder();
        }

        public Builder atime(long atime)
        {
            builder.atime(atime);
            return this;
        }

        public FileProfile build()
        {
            return new FileProfile(builder.build());
        }

        public Builder ctime(long ctime)
        {
            builder.ctime(ctime);
            return this;
        }

        public Builder gid(int gid)
        {
            builder.gid(gid);
            return this;
        }

        public Builder mode(int mode)
        {
            builder.mode(mode);
            return this;
        }

        public Builder mtime(long mtime)
        {
            builder.mtime(mtime);
            return this;
        }

        public Builder path(String path)
        {
            builder.path(path);
            return this;
        }

        public Builder sha256(byte[] sha256)
        {
            // A SHA-256 digest is 32 bytes; any other length, such as a 20-byte array, is rejected
            // before the message builder is touched. A null array throws NullPointerException
            // here.
            if (sha256.length != 32) {
                throw new IllegalArgumentException(H_2.d(689088148));
            }
            Digest digest = new Digest.Builder().algo(DigestAlgorithm.DIGEST_ALGORITHM_SHA256)
                    .digest(ByteString.of(sha256)).build();
            // Each call supplies a fresh one-element list, so a profile built here carries one
            // digest, which is the case getSha256 reads.
            builder.digests(Collections.singletonList(digest));
            return this;
        }

        public Builder size(long size)
        {
            builder.size(size);
            return this;
        }

        public Builder uid(int uid)
        {
            builder.uid(uid);
            return this;
        }
    }
}
