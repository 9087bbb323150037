package com.peltara.newsroom.investigation.apk;

import android.content.pm.PackageInfo;

import com.peltara.newsroom.investigation.InvestigationRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.security.GeneralSecurityException;

/**
 * Sets the parsed metadata (package name, version and signing certificate chains) of each
 * installed package's profile. A package whose signatures cannot be read gets status 2.
 */
public final class ApkSignatureHandler extends ApkHandler {

    public static final Logger LOGGER = LoggerFactory.getLogger(ApkSignatureHandler.class);

    public final ApkSignatureVerifier verifier;

    public ApkSignatureHandler(ApkSignatureVerifier verifier) {
        this.verifier = verifier;
    }

    @Override
    public void process(InvestigationRecord record) {
        PackageInfo packageInfo = record.packageInfo;
        if (packageInfo == null) {
            return;
        }
        try {
            record.state.profileBuilder.parsedMetadata(new ParsedMetadata(packageInfo.packageName,
                    packageInfo.versionCode, packageInfo.versionName,
                    verifier.getCertificateChains(packageInfo)));
        } catch (GeneralSecurityException e) {
            LOGGER.error("signatures of {} unreadable", record.uri, e);
            record.state.status = 2;
        }
    }
}
