package rootcheck;

import android.content.Context;

import com.scottyab.rootbeer.util.QLog;

import java.io.File;
import java.util.List;

/**
 * Looks for the files and commands that a rooted device has (see {@link RootPaths}).
 */
public class RootChecker {

    /** When set, each file found is logged. */
    public boolean debugMessages = true;

    public RootChecker(Context context) {
    }

    /** Tells whether any of the given files exists. */
    public boolean anyPathExists(List<String> paths) {
        for (String path : paths) {
            if (new File(path).exists()) {
                if (debugMessages) {
                    QLog.v(path + " found");
                }
                return true;
            }
        }
        return false;
    }

    /** Tells whether a command of that name is in one of the folders of {@link RootPaths#prefixes()}. */
    public static boolean isCommandAvailable(String name) {
        for (String folder : RootPaths.prefixes()) {
            if (new File(folder, name).exists()) {
                return true;
            }
        }
        return false;
    }
}
