package com.peltara.evsaza.android;

import android.content.res.AssetManager;

import com.peltara.evsaza.CertificateUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * {@link CertificateUtils} for certificates that ship as files in the app's assets.
 */
public class AndroidCertificateUtils extends CertificateUtils {

    /**
     * The bytes of the named asset file, read as {@link #retrieveCertificateBytesFromInputStream} reads.
     */
    public byte[] retrieveCertificateBytesFromAssetFile(AssetManager assets, String fileName) throws IOException {
        try (InputStream certificateIS = assets.open(fileName)) {
            return retrieveCertificateBytesFromInputStream(certificateIS);
        }
    }
}
