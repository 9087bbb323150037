/*
 * Binary source for an app already installed on the device, built from an APK profile's SHA-1,
 * size and path. Chunks are read straight from that path, and the source reports itself as
 * replaceable.
 */
package com.peltara.acquisition;

import com.peltara.newsroom.investigation.apk.ApkProfile;

import java.io.IOException;

import app.strings.NativeCore;

public class InstalledBinary extends BinarySource {
    public InstalledBinary(String hexSha1, long size, String path) {
        super(hexSha1, size, path);
    }

    @Override
    public boolean isReplaceable() {
        return true;
    }

    @Override
    public byte[] getChunk(int start, int length) throws FileNotOpenException, ChunkRangeException, IOException {
        // Passes the request unchanged to the inherited readChunk, so range checks and the
        // declared exceptions come from there.
        return readChunk(start, length);
    }

    @Override
    public String getInstalledPath() {
        // The installed path is the same path the chunks are read from.
        return getPath();
    }

    public static InstalledBinary fromApkProfile(ApkProfile apkProfile) {
        return new InstalledBinary(apkProfile.getHexSha1(), apkProfile.getSize(), apkProfile.getPath());
    }

    @Override
    public String toString() {
        // Joins SHA-1, size and path between fixed string pieces.
        StringBuilder sb = new StringBuilder(NativeCore.getString(460101610));
        sb.append(getSha1());
        sb.append(NativeCore.getString(1044683064));
        sb.append(getSize());
        sb.append(NativeCore.getString(1859257143));
        sb.append(getPath());
        sb.append(NativeCore.getString(1242741911));

        return sb.toString();
    }
}
