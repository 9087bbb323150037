package algebra;

/** One entry of a chip certificate's section, such as an issuer attribute. */
public final class ByteArrayUtils {
}
