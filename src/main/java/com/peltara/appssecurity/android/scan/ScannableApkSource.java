package com.peltara.appssecurity.android.scan;

import com.peltara.appssecurity.android.scan.file.AndroidApkFile;

import java.io.IOException;
import java.util.Set;

/**
 * Interface for an object which provides access to an APK package.
 */
public interface ScannableApkSource {
    /**
     * @return a canonical representation of this source
     */
    public String getName();

    /**
     * Open an {@link AndroidApkFile} representing this APK. The opened file is released
     * with {@link #close}.
     *
     * @return an {@link AndroidApkFile} representing this APK.
     */
    public AndroidApkFile openApkFile() throws IOException;

    /**
     * Close the {@link AndroidApkFile} that was created in a call to {@link #openApkFile}.
     */
    public void close();

    /**
     * @return set of signature hashes of this APK.
     */
    public Set<byte[]> getSignatureHashes();

    /**
     * Checks whether the APK file is accessible, without actually opening the APK.
     * @return whether APK is accessible
     */
    boolean hasAccessibleFile();

}
