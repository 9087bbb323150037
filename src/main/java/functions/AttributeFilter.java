package functions;

import java.util.function.Predicate;

/** Keeps an attribute value only when it has text (NortaDexPullParser.getAttributeList). */
public final class AttributeFilter implements Predicate<Object> {
    @Override
    public boolean test(Object value) {
        return value != null && !((String) value).isEmpty();
    }
}
