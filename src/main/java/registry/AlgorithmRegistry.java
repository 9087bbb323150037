package registry;

import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Algorithm specs by object identifier, filled by the registerDefaults helpers; a later
 * registration of the same identifier replaces the earlier one.
 */
public final class AlgorithmRegistry {
    private static final Map<ASN1ObjectIdentifier, Object> specs = new HashMap<>();

    private AlgorithmRegistry() {
    }

    public static synchronized void register(ASN1ObjectIdentifier oid, Object spec) {
        specs.put(oid, spec);
    }
}
