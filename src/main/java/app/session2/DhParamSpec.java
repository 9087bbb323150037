package app.session2;

/** What a temporary key pair is generated for: its key algorithm (prime) and its size in bits. */
public class DhParamSpec {

    public String prime;
    public int primeBits;

    public DhParamSpec(String prime) {
        this.prime = prime;
    }
}
