package ordering;

import java.io.File;
import java.io.FileFilter;

/**
 * The file filter that the log walkers (LogZipper, LogFileConcatenator) give their directory
 * walker: it lets the plain files of the log directory through; the walkers pick the log files
 * among them.
 */
public final class FileSortOrder implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
