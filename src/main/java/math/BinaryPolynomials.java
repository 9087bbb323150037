package math;

/** Arithmetic on polynomials over GF(2) packed into ints, bit i holding the coefficient of x^i. */
public final class BinaryPolynomials {
    private BinaryPolynomials() {
    }

    /** Product of a and b reduced modulo the polynomial modulus (carry-less, so addition is XOR). */
    public static int multiplyMod(int a, int b, int modulus) {
        int degree = 31 - Integer.numberOfLeadingZeros(modulus);
        long product = 0;
        long shifted = a & 0xffffffffL;
        for (int bits = b; bits != 0; bits >>>= 1) {
            if ((bits & 1) != 0) {
                product ^= shifted;
            }
            shifted <<= 1;
        }
        for (int bit = 63; bit >= degree && degree >= 0; bit--) {
            if (((product >>> bit) & 1) != 0) {
                product ^= (modulus & 0xffffffffL) << (bit - degree);
            }
        }
        return (int) product;
    }
}
