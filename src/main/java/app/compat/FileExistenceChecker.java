package app.compat;

import android.widget.RelativeLayout;

import androidx.transition.Transition;

import app.util2.Publisher;

import com.peltara.safebrowsingcore.internal.SafeBrowsingUsageInitializer;

import fileops.Counters;
import fileops.DeleteOption;
import fileops.PathOps;

import iofunction.IoConsumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

public final class FileExistenceChecker implements Transition.g_2, IoConsumer, Publisher {
    /**
     * addRule(int) takes only verbs that need no anchor view; anchored verbs are not covered by
     * this helper.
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
    public void publish(Object obj) {
        SafeBrowsingUsageInitializer.e((Throwable) obj);
    }

    @Override
    public void accept(Object obj) throws IOException {
        // A null file fails here with the message "file", before any delete is tried.
        Objects.requireNonNull((File) obj, "file");
        Counters.PathCounters counters;
        try {
            // Read-only files are deleted too. Any delete failure is rethrown with the path in the
            // message.
            counters = PathOps.delete(((File) obj).toPath(), PathOps.DEFAULT_OPTIONS, DeleteOption.OVERRIDE_READ_ONLY);
        } catch (IOException e) {
            throw new IOException("Cannot delete file: " + obj, e);
        }

        // Deleting neither a file nor a directory means nothing existed at the path, so this
        // throws FileNotFoundException.
        if (((Counters.PathCountersImpl) counters).fileCounter.count < 1 && ((Counters.PathCountersImpl) counters).directoryCounter.count < 1) {
            throw new FileNotFoundException("File does not exist: " + obj);
        }
    }

    @Override
    public void b(Transition.f_2 listener, Transition transition, boolean reverse) {
        // The reverse flag is ignored.
        listener.d(transition);
    }
}
