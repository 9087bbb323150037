package primitives;

/** Marks a cryptographic primitive's configuration class (crypto.config.*), which states its FIPS standing. */
public interface CryptoPrimitive {
}
