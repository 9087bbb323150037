package app.rfid;

import java.util.Objects;

/**
 * A chip authentication option offered by the RFID chip: its protocol, version and key, and
 * whether it is the chip's own choice. Options compare by value.
 */
public final class CaProtocol {
    public final String protocol;
    public final String version;
    public final String keyId;
    public final boolean preferred;

    public CaProtocol(String protocol, String version, String keyId, boolean preferred) {
        this.protocol = protocol;
        this.version = version;
        this.keyId = keyId;
        this.preferred = preferred;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CaProtocol)) {
            return false;
        }
        CaProtocol other = (CaProtocol) o;
        return preferred == other.preferred && Objects.equals(protocol, other.protocol)
                && Objects.equals(version, other.version) && Objects.equals(keyId, other.keyId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(protocol, version, keyId, preferred);
    }
}
