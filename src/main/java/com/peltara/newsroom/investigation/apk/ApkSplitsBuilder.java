package com.peltara.newsroom.investigation.apk;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Pair;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.androidcommons.util.ApkChecksumUtils;
import com.peltara.commonplatform.Components;
import com.peltara.newsroom.investigation.InvestigationRecord;
import com.peltara.newsroom.util.ZipFileChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.strings.H_2;

/**
 * Builds a list of APK splits given input APK
 */
public final class ApkSplitsBuilder {

    /**
     * Both helpers are resolved once, when the builder is constructed, and reused for every
     * record.
     */
    public final ZipFileChecker logHelper = new ZipFileChecker(Components.from(AndroidCommonsComponent.class).logUtils());
    public final AndroidVersionUtils versionUtils = Components.from(AndroidCommonsComponent.class).androidVersionUtils();

    /**
     * Default constructor
     */
    public ApkSplitsBuilder() {
        org.slf4j.LoggerFactory.getLogger(ApkSplitsBuilder.class);
    }

    /**
     * Builds the splits for the package of the given record.
     *
     * @param state the investigation record
     * @return a list of ApkSplit, may be empty, but not null
     */
    public ArrayList<ApkSplit> buildSplits(final InvestigationRecord state) {
        ArrayList<ApkSplit> splits = new ArrayList<>();
        // A record without PackageInfo or ApplicationInfo yields an empty list.
        ApplicationInfo appInfo = state.packageInfo != null ? state.packageInfo.applicationInfo : null;
        if (appInfo != null) {
            List<Pair<String, byte[]>> splitChecksums = ApkChecksumUtils.Companion.getSplitChecksums(appInfo.packageName);
            int splitChecksumsSize = splitChecksums.size();
            // Index i is used for the checksum list and both split path arrays alike, so those
            // arrays must list splits in the same order and be at least as long.
            for (int i = 0; i < splitChecksumsSize; i++) {
                String name = splitChecksums.get(i).first;
                byte[] checksum = splitChecksums.get(i).second;

                // Without split paths the size is 0 and the public dir is the default value;
                // File.length() also returns 0 for a missing file.
                Long fileSize = isSplitInfoMissing(appInfo)? 0 : new File(appInfo.splitPublicSourceDirs[i]).length();
                String defaultDir = H_2.d(1293447168);
                String publicSourceDir = isSplitInfoMissing(appInfo)? defaultDir : appInfo.splitPublicSourceDirs[i];

                // Split source dirs are only read on API 21 and above.
                String sourceDir = defaultDir;
                // Checked on its own because splitSourceDirs may be null even when the public dirs
                // are present.
                if (!versionUtils.isVersionBelow(Build.VERSION_CODES.LOLLIPOP) && appInfo.splitSourceDirs != null) {
                    sourceDir = appInfo.splitSourceDirs[i];
                }

                boolean isClassesDex = false;
                if (!isSplitInfoMissing(appInfo)) {
                    isClassesDex = logHelper.isValidZip(appInfo.splitPublicSourceDirs[i]);
                }

                // An odex file sits next to the split under the split's base name.
                boolean isOdex = false;
                if (!isSplitInfoMissing(appInfo)) {
                    File splitFile = new File(appInfo.splitPublicSourceDirs[i]);
                    if (splitFile.exists()) {
                        String siblingName = org.apache.commons.io.FilenameUtils.getBaseName(splitFile.getName()) + H_2.d(1982261698);
                        isOdex = new File(splitFile.getParentFile(), siblingName).exists();
                    } else {
                        // A missing split file is only logged with a sanitized path; it counts as
                        // having no odex and is still added.
                        String sanitizedFile = logHelper.logUtils.getSanitizedFile(splitFile);
                        ZipFileChecker.LOG.warn(H_2.d(1929484085), sanitizedFile);
                    }
                }

                splits.add(new ApkSplit(checksum, fileSize, name, sourceDir, publicSourceDir, isOdex, isClassesDex));
            }

            return splits;
        }

        return splits;
    }

    /**
     * Split paths are only available on API 21 and above, and only when the ApplicationInfo
     * provides them.
     *
     * @param appInfo application info
     * @return true or false indicating if split information is not available.
     */
    public boolean isSplitInfoMissing(ApplicationInfo appInfo) {
        // The version check comes first, so the split fields, added in API 21, are never read on
        // older releases.
        return versionUtils.isVersionBelow(Build.VERSION_CODES.LOLLIPOP) || appInfo.splitPublicSourceDirs == null;
    }

}
