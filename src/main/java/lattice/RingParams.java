package lattice;

/** Parameters of the polynomial ring that app.di.component.PolyVector works in: how many polynomials a vector holds. */
public final class RingParams {
    public final int vectorLength;

    public RingParams(int vectorLength) {
        this.vectorLength = vectorLength;
    }
}
