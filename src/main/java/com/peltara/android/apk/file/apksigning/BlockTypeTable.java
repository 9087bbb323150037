package com.peltara.android.apk.file.apksigning;

/** The known signing-block types, numbered 1 to 10 in the order SigningBlock names them. */
public final class BlockTypeTable {
    public static final int[] TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

    private BlockTypeTable() {
    }
}
