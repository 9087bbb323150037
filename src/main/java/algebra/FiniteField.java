/*
 * Describes the field GF(2^degree) by its degree and its reduction polynomial, which is packed
 * into the int modulus with bit k as the coefficient of x^k. inverse raises an element to 2^degree
 * - 2 by square-and-multiply over BinaryPolynomials.multiplyMod. isElement checks the int range.
 * equals, hashCode and toString all work from the two public fields, which callers must set before
 * use.
 */
package algebra;

import app.strings.NativeCore;
import math.BinaryPolynomials;

public final class FiniteField {
    public int degree;
    public int modulus;

    // element^(2^degree - 2), the multiplicative inverse in GF(2^degree)
    public final int inverse(int i) {
        // The exponent is 2^degree - 2; when degree is 1 it is 0 and the method returns 1.
        int i2 = (1 << this.degree) - 2;
        int i3 = this.modulus;
        if (i2 != 0) {
            // Zero has no inverse and maps to 0; 1 is its own inverse and skips the loop.
            if (i == 0) {
                return 0;
            }
            if (i != 1) {
                if (i2 < 0) {
                    i = inverse(i);
                    i2 = -i2;
                }
                int i4 = 1;
                // Right-to-left square-and-multiply: for degree 3 the exponent is 6 (binary 110),
                // so bit 0 only squares i, bit 1 multiplies the result by i^2 and bit 2 by i^4,
                // giving i^6.
                for (; i2 != 0; i2 >>>= 1) {
                    if ((i2 & 1) == 1) {
                        i4 = BinaryPolynomials.multiplyMod(i4, i, i3);
                    }
                    i = BinaryPolynomials.multiplyMod(i, i, i3);
                }
                return i4;
            }
        }
        return 1;
    }

    public final boolean isElement(int i) {
        int i2 = this.degree;
        // With degree 31, 1 << 31 is negative, so the upper bound is dropped and any non-negative
        // int counts.
        if (i2 == 31) {
            return i >= 0;
        }
        // Elements are 0 to 2^degree - 1, for example 0 to 255 for degree 8.
        return i >= 0 && i < (1 << i2);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && obj instanceof FiniteField) {
            FiniteField finiteField = (FiniteField) obj;
            if (this.degree == finiteField.degree && this.modulus == finiteField.modulus) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses only modulus, which equal fields share, so it agrees with equals.
     */
    @Override
    public final int hashCode() {
        return this.modulus;
    }

    @Override
    public final String toString() {
        String str;
        StringBuilder sb2 = new StringBuilder(NativeCore.d(1918134870));
        sb2.append(this.degree);
        sb2.append(NativeCore.d(1820787801));
        int i2 = this.modulus;
        // A zero modulus yields one fixed string instead of a term list.
        if (i2 == 0) {
            str = NativeCore.d(1295747256);
        } else {
            // Bit 0 picks one of two leading strings, and each higher set bit k then appends a
            // separator and the exponent k, so modulus 11 (binary 1011) lists exponents 1 and 3
            // after the leading string.
            if (((byte) (i2 & 1)) == 1) {
                str = NativeCore.d(530611359);
            } else {
                str = NativeCore.d(1312073639);
            }
            // i5 tracks the exponent of the bit that currently sits in position 0 of i4.
            int i4 = i2 >>> 1;
            int i5 = 1;
            while (i4 != 0) {
                if (((byte) (i4 & 1)) == 1) {
                    str = str + NativeCore.d(2130380389) + i5;
                }
                i4 >>>= 1;
                i5++;
            }
        }
        sb2.append(str);
        sb2.append(NativeCore.d(1297852676));
        return sb2.toString();
    }
}
