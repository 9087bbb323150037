/*
 * Checks whether an investigation record's stored APK profile still fits the installed package
 * and, when it does not, gives the profile builder the current base-APK checksum. ApkHandler's
 * batch loop calls process once per record. process validates the package info, fetches the base
 * checksum by package name, and asks isChecksumMatch to compare that checksum and the split paths
 * with the profile. Results go on the record's state: a status code for early exits and matches,
 * or a sha1 on the profile builder.
 */
package com.peltara.newsroom.investigation.apk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.commonplatform.Components;
import com.peltara.javacommons.util.HashUtils;
import com.peltara.newsroom.investigation.InvestigationRecord;
import com.peltara.newsroom.util.SplitUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import app.strings.H_2;

/**
 * Handler for setting the APK checksum (sha1) on an APK profile, unless the profile already
 * holds a matching checksum and matching splits.
 */
public final class ApkChecksumHandler extends ApkHandler {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ApkChecksumHandler.class);

    public final SplitUtils splitUtils;
    public final AndroidVersionUtils versionUtils;

    /**
     * Constructor.
     */
    public ApkChecksumHandler() {
        super();
        splitUtils = new SplitUtils();
        versionUtils = new AndroidVersionUtils();
    }



    /**
     * True only when baseApkChecksum equals the profile's sha1 byte for byte and the splits match;
     * a record with no profile never matches. Split paths are compared as sets: both arrays are
     * sorted and walked in pairs. A pair matches on equal HashUtils.SHA1 results when both files
     * exist, and otherwise on equal strings. Example: profile [b.apk, a.apk] against installed
     * [a.apk, b.apk] sorts to the same order and matches, while lists of lengths 2 and 3 never
     * match.
     */
    public boolean isChecksumMatch(InvestigationRecord requestState, ApplicationInfo applicationInfo, byte[] baseApkChecksum) throws IOException, NoSuchAlgorithmException {
        boolean isSplitsMatch = false;
        ApkProfile profileState = requestState.profile;
        if (profileState == null) {
            return false;
        }
        boolean isBootApkSha1Match = Arrays.equals(baseApkChecksum, profileState.getSha1());

        // Below Lollipop split paths are not compared, so the base checksum alone decides.
        if (versionUtils.isLollipopAndAbove()) {
            List<ApkSplit> profileSplits = requestState.profile.getSplits();
            String[] profileSplitSourceDir;
            if (profileSplits == null) {
                profileSplitSourceDir = null;
            } else {
                profileSplitSourceDir = new String[profileSplits.size()];
                for (int i = 0; i < profileSplits.size(); i++) {
                    profileSplitSourceDir[i] = profileSplits.get(i).getSplitSourceDir();
                }
            }
            String[] appInfoSplitSourceDir = applicationInfo.splitSourceDirs;

            if (profileSplitSourceDir == appInfoSplitSourceDir) {
                isSplitsMatch = true;
            }

            // Having no profile splits matches only a package with none; null and empty count the
            // same.
            if (profileSplitSourceDir == null || profileSplitSourceDir.length == 0) {
                isSplitsMatch = (appInfoSplitSourceDir == null || appInfoSplitSourceDir.length == 0);
            } else if (appInfoSplitSourceDir != null && appInfoSplitSourceDir.length != 0 && profileSplitSourceDir.length == appInfoSplitSourceDir.length) {
                List<String> profileSplitSourceDirs = Arrays.asList(profileSplitSourceDir);
                List<String> applicationInfoSplitSourceDirs = Arrays.asList(appInfoSplitSourceDir);
                Collections.sort(profileSplitSourceDirs);
                Collections.sort(applicationInfoSplitSourceDirs);
                ListIterator<String> iterator = applicationInfoSplitSourceDirs.listIterator();
                while (iterator.hasNext()) {
                    String profilePath = profileSplitSourceDirs.get(iterator.nextIndex());
                    String currentPath = applicationInfoSplitSourceDirs.get(iterator.nextIndex());
                    File profileFile = new File(profilePath);
                    File currentFile = new File(currentPath);
                    if (profileFile.exists() && currentFile.exists()) {
                        byte[] splitSha1Checksum = HashUtils.SHA1(profilePath);
                        byte[] splitApplicationInfoSha1Checksum = HashUtils.SHA1(currentPath);
                        if (!Arrays.equals(splitSha1Checksum, splitApplicationInfoSha1Checksum)) {
                            isSplitsMatch = false;
                            break;
                        }
                    } else if (!profilePath.equals(currentPath)) {
                        isSplitsMatch = false;
                        break;
                    }
                    // The flag turns true after each agreeing pair, so it ends true only when
                    // every pair agrees; a mismatch breaks out with it false.
                    iterator.next();
                    isSplitsMatch = true;
                }


            }
        } else {
            isSplitsMatch = true;
        }

        boolean isMatch = isBootApkSha1Match && isSplitsMatch;
        return isMatch;
    }

    @Override
    public void process(InvestigationRecord requestState) {

        PackageInfo packageInfo = requestState.packageInfo;
        // Without package info nothing can be checked: status 3 and no checksum.
        if (packageInfo == null) {
            requestState.state.status = 3;
            return;
        }

        try {

            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null || applicationInfo.sourceDir == null) {
                requestState.state.status = 3;
                return;
            }

            // The checksum is looked up by package name; sourceDir is only checked for null above.
            byte[] baseApkChecksum = com.peltara.androidcommons.util.ApkChecksumUtils.Companion.getBaseApkChecksum(applicationInfo.packageName);

            // A null checksum sets status 4 and is logged with the sanitized record URI.
            if (null == baseApkChecksum) {
                requestState.state.status = 4;
                LOG.error(H_2.d(1949616972)
                        + Components.from(AndroidCommonsComponent.class).logUtils().getSanitizedURI(requestState.uri));
                return;
            }

            // On a match the record gets status 2 and no new sha1 is set.
            if (isChecksumMatch(requestState, applicationInfo, baseApkChecksum)) {
                requestState.state.status = 2;
                return;
            }

            // Reached on a mismatch, including when the record holds no profile.
            requestState.state.profileBuilder.sha1(baseApkChecksum);

        } catch (NoSuchAlgorithmException | IOException | SecurityException e) {
            // Hashing, I/O and security failures all end as status 4 with a warning.
            requestState.state.status = 4;
            LOG.warn(H_2.d(555159437)
                    + Components.from(AndroidCommonsComponent.class).logUtils().getSanitizedURI(requestState.uri), e);
        }

    }


}
