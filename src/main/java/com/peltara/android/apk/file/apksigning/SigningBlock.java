/*
 * Splits an APK signing block into its id-tagged entries and files each parsed entry in
 * blocksById. The constructor does all the work: it reads and checks each entry's size, reads the
 * id, and builds an EntryListBlock, SignersBlock, Base64Block, ZeroPaddedBlock or plain
 * LengthPrefixedReader over the entry's bytes. Unknown ids are also logged under a name looked up
 * through BlockTypeTable. Size errors surface as ApkSigningException even though the constructor
 * declares none.
 */
package com.peltara.android.apk.file.apksigning;

import com.google.common.collect.LinkedListMultimap;

import com.peltara.io.BufferRegion;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class SigningBlock extends BufferRegion {
    /**
     * Computed once at class load from the platform-default encoding of a decoded string; the
     * entry region below is located relative to it.
     */
    public static final int MAGIC_LENGTH = NativeCore.decrypt(193615760).getBytes().length;

    public static final Logger LOG = LoggerFactory.getLogger(SigningBlock.class);
    public final SignatureOptions options;
    /**
     * Keeps every entry in file order, including repeated ids; ApkSignatureVerifier.fromApk reads
     * only the first entry for the v2, v3 and v3.1 ids.
     */
    public final LinkedListMultimap<Integer, LengthPrefixedReader> blocksById;

    public SigningBlock(ByteBuffer buffer, SignatureOptions options) {
        super(buffer, 0, buffer.capacity());
        this.options = options;
        this.blocksById = LinkedListMultimap.create();

        // The entry loop reads from this slice rather than from buffer, so all positions below are
        // relative to it.
        final ByteBuffer sigBuffer = slice(buffer.capacity() - 16 - MAGIC_LENGTH, 8L);
        // Parsing stops once 4 or fewer bytes remain in the slice.
        for (; sigBuffer.remaining() > 4; ) {
            long entrySize = sigBuffer.getLong();
            // A size below 4 cannot hold the id, and one above Integer.MAX_VALUE could not be cast
            // to int; either aborts parsing.
            if (entrySize < 4L || entrySize > 2147483647L) {
                throw sneakyThrow(new ApkSigningException(String.format(NativeCore.decrypt(362066881), entrySize)));
            }
            int entryLength = (int) entrySize;
            if (entryLength > sigBuffer.remaining()) {
                throw sneakyThrow(new ApkSigningException(
                        String.format(NativeCore.decrypt(115939539), entryLength, sigBuffer.remaining())));
            }
            // points to the end of the current entry
            int entryPointer = sigBuffer.position() + entryLength;
            // Example: with entrySize 20 read at slice position 8, entryPointer is 16 + 20 = 36;
            // the id takes 4 bytes, so the parsed block covers the 16 bytes from position 20 to
            // 36.
            final int id = sigBuffer.getInt();
            if (id == 1896449818) {
                // v2 signature block
                entryLength -= 4;
                EntryListBlock list = new EntryListBlock(sigBuffer, sigBuffer.position(), entryLength);
                blocksById.put(id, list);
            } else if (id == -262969152) {
                // v3 signature block
                entryLength -= 4;
                SignersBlock signers = new SignersBlock(sigBuffer, sigBuffer.position(), entryLength);
                blocksById.put(id, signers);
            } else if (id == 462663009) {
                // v3.1 signature block
                entryLength -= 4;
                SignersBlock finalSigners = new SignersBlock(sigBuffer, sigBuffer.position(), entryLength);
                blocksById.put(id, finalSigners);
            } else if (id == 558253134) {
                entryLength -= 4; // exclude id in the block length.
                Base64Block block = new Base64Block(sigBuffer, sigBuffer.position(), entryLength);
                blocksById.put(id, block);
            } else if (id == 1114793335) {
                entryLength -= 4;
                ZeroPaddedBlock padding = new ZeroPaddedBlock(sigBuffer, sigBuffer.position(), entryLength);
                blocksById.put(id, padding);
            } else {
                entryLength -= 4;
                // Ids with no dedicated parser are still stored, as a plain reader over their
                // bytes.
                LengthPrefixedReader unknown = new LengthPrefixedReader(sigBuffer, sigBuffer.position(), entryLength);
                blocksById.put(id, unknown);
                // look up a name for the block id to log
                int[] types = new int[10];
                // Only the first 10 values of BlockTypeTable.TYPES are scanned, each mapped by the
                // first switch to a block id.
                System.arraycopy(BlockTypeTable.TYPES, 0, types, 0, 10);
                int index = 0;
                String name;
                while (true) {
                    // When no scanned code maps to this id, the logged name is a formatted
                    // fallback that includes the id.
                    if (index >= 10) {
                        name = String.format(NativeCore.decrypt(789039729), id);
                        break;
                    }
                    int type = types[index];
                    int typeId;
                    switch (type) {
                        case 1:
                            typeId = 1896449818;
                            break;
                        case 2:
                            typeId = -262969152;
                            break;
                        case 3:
                            typeId = 462663009;
                            break;
                        case 4:
                            typeId = 558253134;
                            break;
                        case 5:
                            typeId = 1114793335;
                            break;
                        case 6:
                            typeId = 1845461005;
                            break;
                        case 7:
                            typeId = 1347109971;
                            break;
                        case 8:
                            typeId = 1903654775;
                            break;
                        case 9:
                            typeId = -2012129793;
                            break;
                        case 10:
                            typeId = -12887656;
                            break;
                        default:
                            // throw null raises NullPointerException, so a table value outside 1
                            // to 10 aborts parsing of the whole block.
                            throw null;
                    }
                    // Codes 1 to 5 map to ids already handled by the branches above, so in this
                    // path only codes 6 to 10 can match.
                    if (typeId != id) {
                        index++;
                        continue;
                    }
                    switch (type) {
                        case 1:
                            name = NativeCore.decrypt(882158480);
                            break;
                        case 2:
                            name = NativeCore.decrypt(203340123);
                            break;
                        case 3:
                            name = NativeCore.decrypt(216251709);
                            break;
                        case 4:
                            name = NativeCore.decrypt(1923044691);
                            break;
                        case 5:
                            name = NativeCore.decrypt(626099900);
                            break;
                        case 6:
                            name = NativeCore.decrypt(2125976794);
                            break;
                        case 7:
                            name = NativeCore.decrypt(88433496);
                            break;
                        case 8:
                            name = NativeCore.decrypt(1100376326);
                            break;
                        case 9:
                            name = NativeCore.decrypt(1375400705);
                            break;
                        case 10:
                            name = NativeCore.decrypt(1776970158);
                            break;
                        default:
                            throw null;
                    }
                    break;
                }
                LOG.info(NativeCore.decrypt(519024128).concat(name));
            }
            // make sure that the buffer skips the entry of the block type when moving to the next one.
            ((Buffer) sigBuffer).position(entryPointer);
        }
    }

    // the constructor does not declare ApkSigningException, so it is thrown unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so this cast checks nothing and the checked exception is thrown
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
