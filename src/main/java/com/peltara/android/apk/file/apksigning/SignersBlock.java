/*
 * Parses a length-prefixed list of size-prefixed signer entries into SignerBlock objects and
 * records each signer's min/max SDK pair. It also extracts the v2 signer list from a signer's
 * signed data.
 */
package com.peltara.android.apk.file.apksigning;

import com.peltara.utils.tuple.Pair;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import app.strings.NativeCore;

public final class SignersBlock extends LengthPrefixedReader {
    public static final Logger LOG = LoggerFactory.getLogger(SignersBlock.class);
    public ArrayList sdkRanges;
    public boolean parsed;
    public ArrayList signers;


    public SignersBlock(ByteBuffer byteBuffer, int position, int length) {
        super(byteBuffer, position, length);
        this.parsed = false;
    }

    /**
     * Reads from the reader's current position, so a second call reads the next length-prefixed
     * item rather than the same list. If any entry fails, the fields stay unchanged and parsed
     * stays false.
     */
    public final void parseSigners() throws ApkSigningException {
        ArrayList<SignerBlock> arrayList = new ArrayList<>();
        ArrayList<Pair> rangeList = new ArrayList<>();
        ByteBuffer signersBuffer = this.readBuffer();
        while (signersBuffer.hasRemaining()) {
            int size = signersBuffer.getInt();
            if (size < 0 || size > signersBuffer.remaining()) {
                throw new ApkSigningException("Invalid signer size: " + size);
            }
            int finalPosition = signersBuffer.position() + size;
            SignerBlock block = new SignerBlock(signersBuffer, signersBuffer.position(), size);
            // Pairs are added in the same order as the signers, so sdkRanges index i describes
            // signers index i.
            rangeList.add(new Pair(Integer.valueOf(block.minSdkVersion), Integer.valueOf(block.maxSdkVersion)));
            arrayList.add(block);
            signersBuffer.position(finalPosition);
        }
        signers = arrayList;
        sdkRanges = rangeList;
        parsed = true;
    }

    /**
     * Returns the shared immutable empty list when no v2 signers are present or when parsing
     * throws ApkSigningException, which is logged. Otherwise it returns the parsed list, calling
     * getV2Signers a second time to fetch it.
     */
    public static List<SignerBlock2> getSignedDataBlocks(SignerBlock block) {
        List<SignerBlock2> empty = Collections.EMPTY_LIST;
        try {
            if (! block.signedData.additionalAttributes.getV2Signers().isPresent()){
                return empty;
            }
            return (List) block.signedData.additionalAttributes.getV2Signers().get();

        } catch (ApkSigningException e) {
            LOG.error(NativeCore.getString(562398161), e);
            return empty;
        }

    }
}
