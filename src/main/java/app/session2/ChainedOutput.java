package app.session2;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/** Deflates what is written (raw deflate data, without a zlib header) into the stream under it. */
public class ChainedOutput extends DeflaterOutputStream {

    public ChainedOutput(OutputStream out) {
        super(out, new Deflater(Deflater.DEFAULT_COMPRESSION, true));
    }

    @Override
    public void close() throws IOException {
        finish();
        def.end();
    }
}
