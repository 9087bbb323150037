/*
 * An empty class whose only trait is that it implements Serializable.
 */
package collection;

import java.io.Serializable;

public final class SerialMarker implements Serializable {
}
