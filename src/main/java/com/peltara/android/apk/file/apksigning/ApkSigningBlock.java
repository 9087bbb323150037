/*
 * Parses a region made of length-prefixed pairs, each holding a 4-byte id followed by data, and
 * groups the data by id. getV2Signers then turns every pair with one fixed id into a SignerBlock2.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public final class ApkSigningBlock extends LengthPrefixedReader {
    public final HashMap pairsById;

    public ApkSigningBlock(ByteBuffer bufBlock) throws ApkSigningException {
        super(bufBlock);
        pairsById = new HashMap();

        // Consumes pairs until the cursor reaches the region length. A truncated or oversized
        // prefix makes readBuffer throw ApkSigningException.
        while (this.position < this.length) {
            ByteBuffer buffer = this.readBuffer();
            int id = buffer.getInt();
            byte[] data = new byte[buffer.limit() - 4];
            buffer.get(data);

            // A repeated id is appended to the existing list, so every occurrence is kept in file
            // order.
            if (this.pairsById.containsKey(id)) {
                ((List) this.pairsById.get(id)).add(data);
            } else {
                this.pairsById.put(id, new ArrayList<>(Collections.singletonList(data)));
            }
        }

    }

    public final Optional<List<SignerBlock2>> getV2Signers() throws ApkSigningException {
        ArrayList<SignerBlock2> listAll = new ArrayList<>();
        // An absent id gives an empty Optional. Each stored entry is parsed again, as
        // little-endian, on every call.
        if (this.pairsById.containsKey(1000370060)) {
            List<byte[]> signersData = (List) this.pairsById.get(1000370060);

            for (byte[] signerData : signersData) {
                ByteBuffer buffer = ByteBuffer.wrap(signerData);
                buffer.order(ByteOrder.LITTLE_ENDIAN);
                listAll.add(new SignerBlock2(buffer));
            }
            return Optional.of(listAll);
        }
        return Optional.empty();
    }
}
