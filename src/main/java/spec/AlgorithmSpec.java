package spec;

/** The default spec that BrowsingUsageCallback.registerDefaults files under an identifier. */
public class AlgorithmSpec {
}
