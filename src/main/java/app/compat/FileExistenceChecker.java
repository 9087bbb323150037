/*
 * Mixed helpers. There are string builders, a RelativeLayout params builder, an Rx action that
 * logs a Throwable, and an IOConsumer that deletes a file or directory and fails when nothing was
 * deleted.
 */
package app.compat;

import android.widget.RelativeLayout;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import org.apache.commons.io.file.Counters;
import org.apache.commons.io.file.PathUtils;
import org.apache.commons.io.file.StandardDeleteOption;
import org.apache.commons.io.function.IOConsumer;

import rx.functions.Action1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

public final class FileExistenceChecker implements IOConsumer, Action1 {
    /**
     * Both verbs are added with addRule(int), which applies no anchor view.
     */
    public static RelativeLayout.LayoutParams createRelativeParams(int width, int height, int verb1, int verb2) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb1);
        params.addRule(verb2);
        return params;
    }

    public static String appendInt(int value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String appendIntAndChar(StringBuilder sb, int value, char ch) {
        sb.append(value);
        sb.append(ch);
        return sb.toString();
    }

    @Override
    public void call(Object obj) {
        SafeBrowsingUsageInitializer.logError((Throwable) obj);
    }

    /**
     * Deletes through commons-io PathUtils with OVERRIDE_READ_ONLY, so read-only entries are
     * removed too, and a directory tree is removed as a whole. A delete error is rethrown with the
     * file in the message. When the counters show zero files and zero directories deleted, the
     * path did not exist and FileNotFoundException is thrown. A null argument fails first in
     * requireNonNull.
     */
    @Override
    public void accept(Object obj) throws IOException {
        Objects.requireNonNull((File) obj, "file");
        Counters.PathCounters counters;
        try {
            counters = PathUtils.delete(((File) obj).toPath(), PathUtils.EMPTY_LINK_OPTION_ARRAY, StandardDeleteOption.OVERRIDE_READ_ONLY);
        } catch (IOException e) {
            throw new IOException("Cannot delete file: " + obj, e);
        }

        if (counters.getFileCounter().get() < 1 && counters.getDirectoryCounter().get() < 1) {
            throw new FileNotFoundException("File does not exist: " + obj);
        }
    }
}
