/*
 * Builds the PathRuleSet that decides which mount points get crawled. scan reads a mount table
 * file line by line into MountEntry objects, then adds rules in a fixed order. Device paths go in
 * first as type 1, followed by either the policy manager's manifest paths or the built-in skip
 * paths as type 2. Next comes the sdcard link path when its original is missing, and finally one
 * rule per mount entry. PathRuleSet keeps the first rule added for a path, so this order decides
 * which type wins when a mount point repeats an earlier path.
 */
package com.peltara.fsm.crawl;

import android.annotation.SuppressLint;

import com.peltara.androidcommons.AndroidCommonsComponent;
import com.peltara.androidcommons.util.AndroidVersionUtils;
import com.peltara.commonplatform.Components;
import com.peltara.fsm.core.FsmCore.CrawlOptions;
import com.peltara.os.input.LookoutFileInputFactory;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.strings.NativeCore;

public final class MountTableScanner {

    public static final Logger logger = LoggerFactory.getLogger(MountTableScanner.class);
    public final PolicyManager policyManager;
    public final CrawlOptions listener;
    public final AndroidVersionUtils versionUtils;
    public final LookoutFileInputFactory fileInputFactory;

    /**
     * These are added as type 1 before anything else, so a mount entry at the same path cannot
     * change their type.
     */
    public static final String[] devPaths = new String[]{
            "/dev"
    };
    /**
     * Used only when the policy manager supplies no manifest paths.
     */
    public static final String[] skipPaths = new String[]{
            "/data/local/tmp",
            "/data/log",
            "/sqlite_stmt_journals",
            "/tmp",
            "/system"
    };
    public static final String[] extraPaths = new String[0];
    @SuppressLint("SdCardPath")
    public static final Map<String, String> sdcardLinks;
    /**
     * Maps a filesystem type name to its support flag and is filled by the static block; lookups
     * are case-sensitive, and a type missing from the map counts as unknown.
     */
    public static final HashMap<String, Boolean> fsTypeSupport;

    public MountTableScanner(CrawlOptions options) {
        PolicyManager policyManager = Components.from(PolicyManagerComponent.class).policyManager();
        AndroidVersionUtils versionUtils = Components.from(AndroidCommonsComponent.class).androidVersionUtils();
        LookoutFileInputFactory fileInputFactory = new LookoutFileInputFactory();
        this.policyManager = policyManager;
        this.listener = options;
        this.versionUtils = versionUtils;
        this.fileInputFactory = fileInputFactory;
    }

    public final PathRuleSet scan() {
        InputStream inputStream;
        ArrayList<MountEntry> mountEntries;
        PathRuleSet pathRuleSet;
        BufferedReader bufferedReader;
        String line;
        bufferedReader = null;
        mountEntries = new ArrayList<>();
        try {
            // The file name and charset come from NativeCore; any failure while opening or reading
            // is logged below, and scan carries on with the entries read so far.
            inputStream = fileInputFactory.getFileInputStream(NativeCore.getString(1051240814));
            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName(NativeCore.getString(1807813378))), 4096);
            do {
                line = bufferedReader.readLine();
                if (line == null)
                    break;
                int len = line.length();
                if (len == 0)
                    continue;
                // Lines made only of whitespace are skipped; one non-whitespace character is
                // enough for the whole line to be parsed.
                for (int i = 0; i < len; i++)
                    if (!Character.isWhitespace(line.charAt(i))) {
                        mountEntries.add(new MountEntry(line));
                        break;
                    }
            } while (true);
        } catch (Exception e) {
            // Catches every exception, including one thrown by the MountEntry constructor for a
            // malformed line, which stops reading at that line.
            logger.error(NativeCore.getString(1417216442), e);
        } finally {
            if (bufferedReader != null)
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    // ignored
                }
        }
        pathRuleSet = new PathRuleSet();
        for (String path : devPaths) {
            pathRuleSet.add(path, 1, true);
        }

        // Manifest paths replace the built-in skip list rather than adding to it.
        if (policyManager.getManifestFilePaths() != null && !policyManager.getManifestFilePaths().isEmpty()) {
            logger.info(NativeCore.getString(604834794));
            for (File file : policyManager.getManifestFilePaths()) {
                pathRuleSet.add(file.getPath(), 2, true);
            }
        } else {
            logger.info(NativeCore.getString(940102620));
            String[] skips = skipPaths;
            int c = skips.length;
            for (int i2 = 0; i2 < c; i2++) {
                String path = skips[i2];
                pathRuleSet.add(path, 2, true);
            }

        }

        // Applied only when isRAndAbove is true, and the link is added only when its original path
        // is absent.
        if (versionUtils.isRAndAbove()) {
            for (Map.Entry<String, String> entryPair : sdcardLinks.entrySet()) {
                String original = entryPair.getKey();
                String symbolicLink = entryPair.getValue();
                File originalFile = new File(original);
                if (!originalFile.exists()) {
                    originalFile.getAbsolutePath();
                    pathRuleSet.add(symbolicLink, 2, true);
                }
            }
        }

        // extraPaths is empty, so this loop adds no rules.
        for (String path : extraPaths) {
            pathRuleSet.add(path, 2, false);
        }

        nextEntry:
        for (MountEntry mountEntry : mountEntries) {
            String fsType = mountEntry.fsType;
            // An entry becomes type 2 only if one of its options matches the required name
            // case-insensitively and its filesystem type is marked supported; every other entry
            // ends at the type 1 rule below.
            String options[] = mountEntry.options.split(NativeCore.getString(1434041797));
            int c = options.length;
            for (int i = 0; i < c; i++) {
                if (!NativeCore.getString(822525769).equalsIgnoreCase(options[i]))
                    continue;
                Boolean isValid = fsTypeSupport.get(fsType);
                // When the full type is unknown and contains the NativeCore substring, the lookup
                // is retried with the text before the first character of code 46.
                if (isValid == null && fsType.contains(NativeCore.getString(68905805)))
                    isValid = fsTypeSupport.get(fsType.substring(0, fsType.indexOf(46)));
                // Unknown types are reported to the listener and, like unsupported ones, fall
                // through to type 1; for example, vfat gives type 2 and proc gives type 1.
                if (isValid == null)
                    listener.core.listener.reportUnknownFilesystem(fsType);
                else if (Boolean.TRUE.equals(isValid)) {
                    pathRuleSet.add(mountEntry.absolutePath, 2, true);
                    continue nextEntry;
                }
                // Only the first matching option is examined.
                break;
            }

            // Reached when no option matched, or when the filesystem type is unsupported or
            // unknown.
            pathRuleSet.add(mountEntry.absolutePath, 1, true);
        }

        return pathRuleSet;
    }

    static {
        sdcardLinks = Collections.singletonMap("/mnt/sdcard", "/sdcard");
        fsTypeSupport = new HashMap<>();
        String validTypes[] = {
                "rootfs",
                "ext2",
                "ext3",
                "ext4",
                "fat",
                "vfat",
                "vfat_sd",
                "rfs",
                "j4fs",
                "tmpfs",
                "fuse",
                "fuseblk",
                "fuseblk.exfat-fuse",
                "lefuse",
                "sdfat",
                "yaffs",
                "yaffs2",
                "sdcardfs",
                "f2fs",
                "exfat",
                "ubifs",
                "tntfs",
                "texfat",
                "esdfs",
                "ramfs"
        };
        String invalidTypes[] = {
                "proc",
                "sysfs",
                "ufsd",
                "configFS",
                "ecryptfs",
                "devpts",
                "debugfs",
                "cgroup",
                "fusectl",
                "securityfs",
                "functionfs",
                "functionfs_hdb",
                "gadgetfs",
                "selinuxfs",
                "usbfs",
                "binfmt_misc",
                "pstore",
                "rawfs",
                "sepfs",
                "bstfolder",
                "devtempfs"
        };
        for (String validType : validTypes) {
            fsTypeSupport.put(validType, Boolean.TRUE);
        }

        for (String invalidType : invalidTypes) {
            // These entries are written after the valid list, so a name present in both lists
            // would end up FALSE.
            fsTypeSupport.put(invalidType, Boolean.FALSE);
        }
    }
}
