package com.peltara.fsm.crawl;

import com.peltara.fsm.core.FilePathMonitorRule;
import java.io.File;
import java.io.IOException;
import java.util.Set;

/**
 * Visits the files and folders that a crawl walks.
 */
public interface IFileSystemVisitor {

    void directory(File file, Set<FilePathMonitorRule> rules);

    void file(File file, Set<FilePathMonitorRule> rules) throws IOException;
}
