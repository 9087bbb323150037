package lattice;

/**
 * Parameters of the polynomial ring that app.di.component.PolyVector works in: how many polynomials a
 * vector holds, and the length of an encoded public key (a 32-byte seed, then 320 bytes for each
 * polynomial packed at 10 bits a coefficient).
 */
public final class RingParams {
    public final int vectorLength;
    public final int encodedLength;

    public RingParams(int vectorLength) {
        this.vectorLength = vectorLength;
        this.encodedLength = 32 + vectorLength * 320;
    }
}
