package altspec;

/** The spec that ResourceAndHashHelper.registerDefaults files under an identifier. */
public class AlternateAlgorithmSpec {
}
