package image.file;

import java.io.File;
import java.io.IOException;

import o1.h_2;
import o1.j_2;

import session.v;

public final class FileModelLoader implements j_2 {
    @Override
    public boolean a(Object file, h_2 options) throws IOException {
        return true;
    }

    @Override
    public v b(Object file, int width, int height, h_2 options) throws IOException {
        return new FileDataFetcher((File) file);
    }
}
