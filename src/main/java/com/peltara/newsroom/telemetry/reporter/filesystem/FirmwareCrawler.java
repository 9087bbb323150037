package com.peltara.newsroom.telemetry.reporter.filesystem;

import com.peltara.fsm.crawl.Crawler;
import com.peltara.fsm.crawl.IFileSystemVisitor;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A crawler that finds all firmware files, also reporting symlinks themselves
 */
public class FirmwareCrawler extends Crawler
{
    public final SymlinkHelper symlinkHelper;

    /**
     * Create a simple crawler instance, with the provided visitor
     *
     * @param visitor the visitor to be used to crawl files
     */
    public FirmwareCrawler(IFileSystemVisitor visitor)
    {
        super(visitor);
        symlinkHelper = new SymlinkHelper();
    }

    /**
     * Every path is crawled, and no filtering happens at this level.
     */
    @Override
    public boolean shouldCrawl(File file) {
        return true;
    }

    /**
     * Visit the provided file, as long as we haven't seen it before.
     * Note that if the file is a symlink, its link will also be visited
     */
    @Override
    public void visit(File absolute) throws IOException{
        // A symlink is reported under its own path, then replaced by its canonical target.
        // isDirectory follows the link, so a link to a directory is reported through directory().
        if (absolute != null && Files.isSymbolicLink(absolute.toPath())) {
            // report the symlink itself, then continue with the file
            // that it points to
            if (absolute.isDirectory()) {
                mVisitor.directory(absolute, mNotifyPaths);
            } else {
                mVisitor.file(absolute, mNotifyPaths);
            }
            absolute = absolute.getCanonicalFile();
        }
        // For a symlink this check runs on the canonical target, not on the link path.
        if (!mVisited.wasVisited(absolute)) {
            super.visit(absolute);
        }
    }

    public static final class SymlinkHelper {}
}
