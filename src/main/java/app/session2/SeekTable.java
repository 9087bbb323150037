/*
 * A type-2 packet that holds frame ranges as consecutive start/end pairs of longs. readFrom builds
 * the pairs backward from the header's last frame, writeTo emits the same fields again by working
 * back from those pairs, toString formats them, and getStartTime reads the first pair's end.
 */
package app.session2;

import java.util.Arrays;

import app.compat.StringConcatHelper;

import logging.LogMessageBuilder;

import app.ui2.CollectionFactory;

import app.strings.NativeCore;

public class SeekTable extends Packet {
    public int blockCount;
    public long[] entries;

    public SeekTable() {
        this.type = 2;
    }

    @Override
    public void readFrom(DataStream stream) {
        long lastFrame = stream.readLong((int[]) null);
        this.blockCount = (int) stream.readLong((int[]) null);
        int blocksInSense = (int) stream.readLong((int[]) null);
        int senseSize = (int) stream.readLong((int[]) null);

        // This bound keeps blocksInSense * 2 + 2 inside int range before it is used as an array
        // length.
        if (blocksInSense < 0 || blocksInSense > (Integer.MAX_VALUE - 2) / 2) {
            throw new IllegalArgumentException("Invalid number of blocks: " + blocksInSense);
        }

        int totalLength = (blocksInSense * 2) + 2;
        // Capacity starts at no more than 64 pairs plus the header pair. For example, with 100
        // blocks it starts at 130 longs and grows at i = 65 to min(260, 202) = 202.
        long[] table = new long[Math.min(blocksInSense, 64) * 2 + 2];
        long startFrame = lastFrame - ((long) senseSize);
        table[0] = startFrame;
        table[1] = lastFrame;

        for (int i = 1; i <= blocksInSense; i++) {
            int bLen = (int) stream.readLong((int[]) null);
            int blockSize = (int) stream.readLong((int[]) null);
            // Each pair ends bLen + 2 before the previous pair's start. For example, a previous
            // start of 1000 with bLen 10 and blockSize 50 gives end 988 and start 938.
            lastFrame = ((startFrame - ((long) bLen)) - 2);
            startFrame = lastFrame - ((long) blockSize);
            if ((i * 2) + 1 >= table.length) {
                long grown = Math.min((long) table.length * 2, (long) totalLength);
                table = Arrays.copyOf(table, (int) grown);
            }
            table[i * 2] = startFrame;
            table[(i * 2) + 1] = lastFrame;
        }
        this.entries = table;
    }

    @Override
    public void writeTo(DataStream stream) {
        stream.writeByte((byte) 2);
        stream.writeLong(this.entries[1]); // last frame
        stream.writeLong((long) this.blockCount);
        // Dropping the header pair from the pair count gives the blocksInSense value that readFrom
        // expects.
        stream.writeLong((long) ((this.entries.length >> 1) - 1)); // blocks in sense
        stream.writeLong((long) (((int) (this.entries[1] - this.entries[0])))); // length of first sense

        for (int i = 2; i < this.entries.length; i += 2) {
            // This reverses readFrom's step: the previous start minus this end minus 2 gives back
            // bLen, so 1000 - 988 - 2 = 10.
            long lLen = this.entries[i - 2] - this.entries[i + 1] - 2L;
            long senseLen = this.entries[i + 1] - this.entries[i];
            stream.writeLong(lLen);
            stream.writeLong(senseLen);
        }
    }

    @Override
    public String toString() {
        String blocks = NativeCore.get(885052831);
        if (this.entries.length > 0) {
            for (int i = 0; i < this.entries.length; i += 2) {
                blocks = StringConcatHelper.appendLongAndString(
                        LogMessageBuilder.of(blocks, NativeCore.get(1675948148)).append(this.entries[i])
                                .append(NativeCore.get(872839855)),
                        this.entries[i + 1], NativeCore.get(1749572624));
            }
        }
        return CollectionFactory.appendAll(new StringBuilder()
                .append(StringTable.get("",
                15, 16, 20)).append(this.blockCount)
                .append(StringTable.get("",
                31, 16, 113)).append(this.entries.length / 2),
                StringTable.get("",
                47, 12, 73), blocks, NativeCore.get(362985659));
    }

    /**
     * Returns the end of the header pair, which is the last frame read first in readFrom.
     */
    public long getStartTime() {
        return this.entries[1];
    }
}
