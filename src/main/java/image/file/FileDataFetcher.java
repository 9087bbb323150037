/*
 * A Glide Resource that holds one non-null File. Construction fails through Preconditions when the
 * file is null; get returns the file, recycle releases nothing, and getSize reports 1 whatever the
 * file's length.
 */
package image.file;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

import app.strings.NativeCore;

public final class FileDataFetcher implements Resource<File> {
    public final File file;

    public FileDataFetcher(File file) {
        Preconditions.checkNotNull(file, NativeCore.getString(369880038));
        this.file = file;
    }

    @Override
    public void recycle() {
        // no-op
    }

    @Override
    public Class<File> getResourceClass() {
        return (Class<File>) file.getClass();
    }

    @Override
    public File get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
