package files;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers of the reader's resource download.
 */
public final class Asn1Parser {

    private Asn1Parser() {
    }

    /**
     * Copies the file over the target, replacing it; a failed copy leaves the target as it was
     * when possible and is not reported.
     */
    public static void copyFile(File source, File target) {
        try {
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // the previous resource stays in use
        }
    }
}
