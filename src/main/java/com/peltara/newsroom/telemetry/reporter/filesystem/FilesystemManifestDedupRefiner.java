package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.bluffdale.messages.security.File;
import com.peltara.bluffdale.messages.security.Filesystem;
import com.peltara.bluffdale.messages.types.FilesystemsManifest;
import com.peltara.commonplatform.Components;
import com.peltara.policymanager.PolicyManager;
import com.peltara.policymanager.PolicyManagerComponent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * This class is used to "refine" the manifest of files during filesystem file investigation.
 */

public class FilesystemManifestDedupRefiner
{
    public static final Logger LOG = LoggerFactory.getLogger(FilesystemManifestDedupRefiner.class);

    public final PolicyManager policyManager;

    public FilesystemManifestDedupRefiner()
    {
        PolicyManagerComponent pmComponent = Components.from(PolicyManagerComponent.class);
        this.policyManager = pmComponent.policyManager();
    }

    /**
     * This method takes a filesystem manifest as input and iterates through newsroom policy rules to determine whether
     * the path for files seen should be removed from the manifest. If any path rule is found that applies to a file seen,
     * the file will be filtered from the manifest.
     *
     * @param filesystemManifest the manifest to filter
     * @return the filtered manifest, or the given one if there are no exclusion rules
     */
    public FilesystemsManifest getRefinedManifest(FilesystemsManifest filesystemManifest)
    {
        // Each entry is a full regular expression given to Pattern.matches, so it has to match the
        // whole path. For example "/data/.*" excludes "/data/x", but "/data" on its own does not.
        // A malformed entry throws PatternSyntaxException out of this method.
        Set<String> newsroomManifestFileExclusionPaths = policyManager.getFilesystemManifestFilePathExclusionSet();
        if(!newsroomManifestFileExclusionPaths.isEmpty()) {
            List<Filesystem> refinedFilesystems = new ArrayList<>();
            List<Filesystem> filesFilteredOut = new ArrayList<>();
            // Every filesystem stays in the result with its root. If all of its files are
            // excluded, it keeps an empty file list.
            for(Filesystem filesystem : filesystemManifest.filesystems) {
                Filesystem.Builder refinedFilesystemBuilder = new Filesystem.Builder().root(filesystem.root);
                Filesystem.Builder filesFilteredOutBuilder = new Filesystem.Builder().root(filesystem.root);
                List<File> refinedFiles = new ArrayList<>();
                List<File> filesFilteredOutList = new ArrayList<>();
                file:
                for(File file : filesystem.files) {
                    // Trailing slashes are stripped first, so "/etc/hosts/" and "/etc/hosts" are
                    // caught by the same rule.
                    String trailingSlashRemovedPath = getTrailingSlashRemovedFilePath(file.path);
                    for(String path : newsroomManifestFileExclusionPaths) {
                        if(Pattern.matches(path, trailingSlashRemovedPath)) {
                            filesFilteredOutList.add(file);
                            // The first matching rule is enough, and the remaining rules are not
                            // tried for this file.
                            continue file;
                        }
                    }
                    refinedFiles.add(file);
                }
                refinedFilesystemBuilder.files(refinedFiles);
                refinedFilesystems.add(refinedFilesystemBuilder.build());
                if (filesFilteredOutList.size() > 0) {
                    filesFilteredOutBuilder.files(filesFilteredOutList);
                    filesFilteredOut.add(filesFilteredOutBuilder.build());
                }
            }
            //returns a filesystems manifest containing only the files
            //that were not filtered out
            return new FilesystemsManifest.Builder().filesystems(refinedFilesystems).build();
        }
        else {
            // With no rules the same manifest instance is returned, not a rebuilt copy.
            return filesystemManifest;
        }
    }

    /**
     * This method takes in file_path string as input, removes superfluous trailing slashes from the path string, and returns the resulting
     * string.
     *
     * Example:
     * If the file path is "/etc/hosts//", then the method will remove the two superfluous slashes at the end
     * of the path leaving the more canonically correct "/etc/hosts"
     *
     * @param filePath the name of the file path that needs trailing slashes removed
     */

    public String getTrailingSlashRemovedFilePath(String filePath)
    {
        // Only the final run of slashes is removed, so inner "//" is kept and "/" becomes "". A
        // null path throws NullPointerException.
        return filePath.replaceAll("/+$", "");
    }
}
