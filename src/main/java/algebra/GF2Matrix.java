/*
 * Stores a binary matrix row by row, packing each row into int words with column j at bit j mod 32
 * of word j / 32. The byte constructor and toByteArray share one layout: two 4-byte ints for rows
 * and bitLength, then for each row its full words as 4-byte ints followed by the remaining columns
 * one byte at a time, lowest bits first. toString prints rows in that same bit order.
 */
package algebra;

import java.lang.reflect.Array;

import app.strings.NativeCore;
import encoding.ByteConversions;
import util.ArrayUtils;

public final class GF2Matrix {
    /**
     * Number of columns in each row.
     */
    public int bitLength;
    public int[][] data;
    public int rows;
    public int words;

    public GF2Matrix() {
    }

    public GF2Matrix(byte[] bArr) {
        String message;
        message = NativeCore.d(347838109);
        // At least the 8 header bytes plus one data byte are required.
        if (bArr.length < 9) {
            throw new ArithmeticException(message);
        }
        this.rows = ByteConversions.readInt(0, bArr);
        int b = ByteConversions.readInt(4, bArr);
        this.bitLength = b;
        // Rows must be positive and the length must be exact: 8 plus rows times ceil(bitLength /
        // 8), so 2 rows of 40 columns need 8 + 2 * 5 = 18 bytes.
        if (this.rows > 0 && (this.rows * ((b + 7) >>> 3)) + 8 == bArr.length) {
            // one int word per 32 columns
            int i = (b + 31) >>> 5;
            this.words = i;
            this.data = (int[][]) Array.newInstance(Integer.TYPE, this.rows, i);
            // i2 is the number of full words per row and i3 the leftover columns in the last word;
            // for 40 columns these are 1 and 8.
            int i2 = this.bitLength >> 5;
            int i3 = this.bitLength & 31;
            // Row data starts after the 8-byte header, and i4 is the read position.
            int i4 = 8;
            for (int i5 = 0; i5 < this.rows; i5++) {
                for (int i6 = 0; i6 < i2; i6++) {
                    this.data[i5][i6] = ByteConversions.readInt(i4, bArr);
                    i4 += 4;
                }
                // Reads one byte per 8 leftover columns, rounded up: 9 leftover columns read bytes
                // at shifts 0 and 8, which matches the length check.
                for (int i7 = 0; i7 < i3; i7 += 8) {
                    int[] iArr = this.data[i5];
                    // XOR into the zero-filled word places the byte at bit i7, just as a plain OR
                    // would.
                    iArr[i2] = ((bArr[i4] & 255) << i7) ^ iArr[i2];
                    i4++;
                }
            }
            return;
        }
        // Short input, non-positive rows and wrong lengths all throw the same ArithmeticException.
        throw new ArithmeticException(message);
    }

    /**
     * Dimensions must match before rows are compared element by element.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof GF2Matrix) {
            GF2Matrix gF2Matrix = (GF2Matrix) obj;
            if (this.rows == gF2Matrix.rows && this.bitLength == gF2Matrix.bitLength && this.words == gF2Matrix.words) {
                for (int i = 0; i < this.rows; i++) {
                    if (!java.util.Arrays.equals(this.data[i], gF2Matrix.data[i])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Folds rows, bitLength, words and each row's ArrayUtils.hash with factor 31, so equal
     * matrices give equal hashes.
     */
    @Override
    public final int hashCode() {
        int i = (((this.rows * 31) + this.bitLength) * 31) + this.words;
        for (int i2 = 0; i2 < this.rows; i2++) {
            i = (i * 31) + ArrayUtils.hash(this.data[i2]);
        }
        return i;
    }

    public final byte[] toByteArray() {
        // Uses the same size formula that the byte constructor checks.
        byte[] bArr = new byte[((((this.bitLength + 7) >>> 3) * this.rows) + 8)];
        ByteConversions.writeInt(this.rows, 0, bArr);
        ByteConversions.writeInt(this.bitLength, 4, bArr);
        int i = this.bitLength >>> 5;
        int i2 = this.bitLength & 31;
        int i3 = 8;
        for (int i4 = 0; i4 < this.rows; i4++) {
            for (int i5 = 0; i5 < i; i5++) {
                ByteConversions.writeInt(this.data[i4][i5], i3, bArr);
                i3 += 4;
            }
            for (int i6 = 0; i6 < i2; i6 += 8) {
                // The partial last word is written from its low byte upward, matching the shifts
                // used when reading.
                bArr[i3] = (byte) ((this.data[i4][i] >>> i6) & 255);
                i3++;
            }
        }
        return bArr;
    }

    @Override
    public final String toString() {
        int i;
        int[][] iArr = this.data;
        int i2 = this.words;
        // i3 is the column count in the last word when that word is partial; i becomes the number
        // of words printed at full width.
        int i3 = this.bitLength & 31;
        // When bitLength is a multiple of 32, every word is printed in full and the tail loop
        // below prints nothing.
        if (i3 == 0) {
            i = i2;
        } else {
            i = i2 - 1;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i4 = 0; i4 < this.rows; i4++) {
            stringBuffer.append(i4 + NativeCore.d(2001519396));
            for (int i5 = 0; i5 < i; i5++) {
                int i6 = iArr[i4][i5];
                for (int i7 = 0; i7 < 32; i7++) {
                    if (((i6 >>> i7) & 1) == 0) {
                        stringBuffer.append('0');
                    } else {
                        stringBuffer.append('1');
                    }
                }
                stringBuffer.append(' ');
            }
            // Prints only the low i3 bits of the last word; with 40 columns a row shows 32 bits, a
            // space, then 8 bits.
            int i8 = iArr[i4][i2 - 1];
            for (int i9 = 0; i9 < i3; i9++) {
                if (((i8 >>> i9) & 1) == 0) {
                    stringBuffer.append('0');
                } else {
                    stringBuffer.append('1');
                }
            }
            stringBuffer.append('\n');
        }
        return stringBuffer.toString();
    }
}
