/*
 * A Glide ResourceDecoder that accepts every File and returns it unchanged inside a
 * FileDataFetcher, ignoring the requested width, height and options.
 */
package image.file;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

public final class FileModelLoader implements ResourceDecoder<File, File> {
    @Override
    public boolean handles(File file, Options options) throws IOException {
        return true;
    }

    @Override
    public Resource<File> decode(File file, int width, int height, Options options) throws IOException {
        return new FileDataFetcher(file);
    }
}
