package app.rfid;

import java.util.Objects;

/**
 * A PACE option offered by the RFID chip: its protocol, version and domain parameters. Options
 * compare by value.
 */
public final class PaceProtocol {
    public final String protocol;
    public final String version;
    public final String parameterId;

    public PaceProtocol(String protocol, String version, String parameterId) {
        this.protocol = protocol;
        this.version = version;
        this.parameterId = parameterId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PaceProtocol)) {
            return false;
        }
        PaceProtocol other = (PaceProtocol) o;
        return Objects.equals(protocol, other.protocol) && Objects.equals(version, other.version)
                && Objects.equals(parameterId, other.parameterId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(protocol, version, parameterId);
    }
}
