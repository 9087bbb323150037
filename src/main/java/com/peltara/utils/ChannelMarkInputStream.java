/*
 * Adds mark and reset to a FileInputStream by saving and restoring its FileChannel position, so
 * the read limit passed to mark is ignored.
 */
package com.peltara.utils;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import app.strings.NativeCore;

public final class ChannelMarkInputStream extends FilterInputStream {
    public long markPosition = -1l;
    public final FileChannel channel;

    public ChannelMarkInputStream(FileInputStream stream) {
        super(stream);
        channel = stream.getChannel();
    }

    @Override
    public synchronized void mark(int i) {
        try {
            markPosition = channel.position();
        } catch (IOException e) {
            // -1 stands for no usable mark, which makes reset throw.
            markPosition = -1;
        }
    }

    @Override
    public boolean markSupported() {
        return true;
    }

    @Override
    public synchronized void reset() throws IOException {
        if (markPosition == -1) {
            throw new IOException(NativeCore.decode(1346312144));
        }
        // The mark is kept, so repeated resets return to the same position.
        channel.position(markPosition);
    }

}
