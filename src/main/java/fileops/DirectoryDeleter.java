package fileops;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Directory and file moves and deletes for FileUtils and the quarantine tasks. */
public final class DirectoryDeleter {

    /** Read by callers to load the class before use. */
    public static int mode;

    /** Deletes everything below the directory, leaving the directory itself. */
    public static void deleteContents(File directory) throws IOException {
        requireDirectory(directory);
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("Failed to list contents of " + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            Files.delete(file.toPath());
        }
    }

    /** Throws when the file is missing or is not a directory. */
    public static void requireDirectory(File directory) throws FileNotFoundException {
        if (!directory.isDirectory()) {
            throw new FileNotFoundException(directory + " is not a directory");
        }
    }

    /** Moves the file to destination, replacing what is there; throws when the source is missing. */
    public static void moveFile(File source, File destination) throws IOException {
        if (!source.exists()) {
            throw new FileNotFoundException(source + " does not exist");
        }
        Files.move(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
