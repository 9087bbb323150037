package functions;

import com.peltara.android.xml.AttributeName;

import java.util.Optional;
import java.util.function.Function;

/**
 * Reads an attribute value as an integer (sdk versions, the GL ES version). With decode set, hex
 * values such as 0x00020000 are read too. A value that is no number gives an empty result.
 */
public final class AttributeValueFunction implements Function<Object, Optional<Integer>> {
    public final AttributeName attribute;
    public final boolean decode;

    public AttributeValueFunction(AttributeName attribute, boolean decode) {
        this.attribute = attribute;
        this.decode = decode;
    }

    @Override
    public Optional<Integer> apply(Object value) {
        try {
            String text = ((String) value).trim();
            return Optional.of(decode ? Integer.decode(text) : Integer.valueOf(text));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
