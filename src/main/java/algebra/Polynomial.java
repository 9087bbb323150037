/*
 * Polynomial over a FiniteField, with coefficients stored lowest degree first and degree cached as
 * the index of the highest nonzero coefficient, or -1 for the zero polynomial. The constructor
 * copies and trims its input, then calls normalize to set degree. add and multiply work on raw
 * arrays and return new arrays without changing their inputs: add uses XOR, and multiply scales
 * each coefficient through BinaryPolynomials.multiplyMod with field.modulus.
 */
package algebra;

import app.strings.NativeCore;
import math.BinaryPolynomials;

public final class Polynomial {
    /**
     * Index k holds the coefficient of x^k; after the constructor, the last entry is nonzero
     * unless the polynomial is zero.
     */
    public int[] coefficients;
    public FiniteField field;
    /**
     * Kept in step with coefficients by normalize.
     */
    public int degree;

    public Polynomial() {
    }

    public Polynomial(FiniteField finiteField, int[] iArr) {
        this.field = finiteField;
        int degreeOf = degreeOf(iArr);
        // An empty or all-zero input becomes the single coefficient {0}, whose degree normalize
        // sets to -1.
        if (degreeOf == (-1)) {
            this.coefficients = new int[1];
        } else if (iArr.length == degreeOf + 1) {
            int[] iArr2 = new int[iArr.length];
            this.coefficients = iArr2;
            System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
        } else {
            int[] iArr3 = new int[degreeOf + 1];
            this.coefficients = iArr3;
            System.arraycopy(iArr, 0, iArr3, 0, degreeOf + 1);
        }
        normalize();
    }

    /**
     * Returns the index of the last nonzero entry, or -1 for an empty or all-zero array.
     */
    public static int degreeOf(int[] iArr) {
        int length = iArr.length - 1;
        while (length >= 0 && iArr[length] == 0) {
            length--;
        }
        return length;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != null && (obj instanceof Polynomial)) {
            Polynomial polynomial = (Polynomial) obj;
            // Fields and cached degrees must match; coefficients are then compared only up to the
            // highest nonzero one.
            if (this.field.equals(polynomial.field) && this.degree == polynomial.degree) {
                int[] iArr = this.coefficients;
                int[] iArr2 = polynomial.coefficients;
                int degreeOf = degreeOf(iArr);
                if (degreeOf == degreeOf(iArr2)) {
                    for (int i = 0; i <= degreeOf; i++) {
                        if (iArr[i] != iArr2[i]) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Seeds the hash with the field modulus and folds in every stored coefficient with factor 31.
     */
    @Override
    public final int hashCode() {
        int i = this.field.modulus;
        int[] iArr = this.coefficients;
        int length = iArr.length;
        for (int i2 = 0; i2 < length; i2++) {
            i = (i * 31) + iArr[i2];
        }
        return i;
    }

    /**
     * The result has the longer operand's length and is not trimmed: {5, 1} plus {0, 1} gives {5,
     * 0}.
     */
    public final int[] add(int[] iArr, int[] iArr2) {
        int[] iArr3;
        // Afterwards iArr is the shorter operand, which the loop below XORs into the copy.
        if (iArr.length < iArr2.length) {
            iArr3 = new int[iArr2.length];
            System.arraycopy(iArr2, 0, iArr3, 0, iArr2.length);
        } else {
            iArr3 = new int[iArr.length];
            System.arraycopy(iArr, 0, iArr3, 0, iArr.length);
            iArr = iArr2;
        }
        // XOR the shorter operand into a copy of the longer one
        for (int length = iArr.length - 1; length >= 0; length--) {
            iArr3[length] = iArr3[length] ^ iArr[length];
        }
        return iArr3;
    }

    /**
     * Indices outside 0..degree read as 0, so callers may ask past the stored array.
     */
    public final int coefficient(int i) {
        if (i >= 0 && i <= this.degree) {
            return this.coefficients[i];
        }
        return 0;
    }

    /**
     * Walks down from the last index and stops at the first nonzero entry, leaving degree as that
     * index, or -1 if there is none; {4, 0, 0} gives degree 0.
     */
    public final void normalize() {
        int length = this.coefficients.length;
        do {
            length--;
            this.degree = length;
            if (length < 0) {
                return;
            }
        } while (this.coefficients[length] == 0);
    }

    /**
     * Multiplies every coefficient of iArr by the field element i.
     */
    public final int[] multiply(int i, int[] iArr) {
        int degreeOf = degreeOf(iArr);
        // A zero scalar or a zero polynomial gives {0}.
        if (degreeOf != (-1) && i != 0) {
            // Multiplying by 1 returns a plain copy, trailing zeros included.
            if (i == 1) {
                int[] iArr2 = new int[iArr.length];
                System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
                return iArr2;
            }
            // Any other scalar gives an array trimmed to the operand's degree + 1.
            int[] iArr3 = new int[degreeOf + 1];
            for (; degreeOf >= 0; degreeOf--) {
                iArr3[degreeOf] = BinaryPolynomials.multiplyMod(iArr[degreeOf], i, this.field.modulus);
            }
            return iArr3;
        } else {
            return new int[1];
        }
    }

    /**
     * Lists each coefficient as a field.degree-bit string followed by its index.
     */
    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder(NativeCore.d(1886934587));
        sb2.append(this.field.toString());
        sb2.append(NativeCore.d(713697377));
        String sb3 = sb2.toString();
        for (int i = 0; i < this.coefficients.length; i++) {
            StringBuilder line = new StringBuilder(sb3);
            int i2 = this.coefficients[i];
            String bits = NativeCore.d(103878367);
            for (int i3 = 0; i3 < this.field.degree; i3++) {
                String bit;
                if (((byte) (i2 & 1)) == 0) {
                    bit = NativeCore.d(915862147);
                } else {
                    bit = NativeCore.d(365495945);
                }
                // Each bit's string is prepended, so the highest of the field.degree bits comes
                // first.
                bits = bit + bits;
                i2 >>>= 1;
            }
            sb3 = line.append(bits).append(NativeCore.d(170150000)).append(i).append(NativeCore.d(1108783307)).toString();
        }
        StringBuilder sb4 = new StringBuilder();
        sb4.append(sb3);
        sb4.append(NativeCore.d(59018930));
        return sb4.toString();
    }
}
