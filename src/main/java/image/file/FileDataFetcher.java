package image.file;

import java.io.File;

import session.v;

import app.strings.NativeCore;

public final class FileDataFetcher implements v {
    public final File file;

    public FileDataFetcher(File file) {
        B9.b_2.e(file, NativeCore.getString(369880038));
        this.file = file;
    }

    @Override
    public void a() {
        // no-op
    }

    @Override
    public Class<File> b() {
        // This is the runtime class, which may be a File subclass.
        return (Class<File>) file.getClass();
    }

    @Override
    public Object get() {
        return file;
    }

    @Override
    public int getSize() {
        return 1;
    }
}
