package app.predicate;

import java.util.function.Predicate;

/**
 * Predicate that tests a string with the layout helper's check.
 */
public final class LayoutPathPredicate implements Predicate {
    /**
     * Evaluates this predicate on the given argument.
     * @param  t the input argument, a string
     * @return the result of the layout helper's check
     */
    @Override
    public final boolean test(Object t) {
        // The cast throws ClassCastException for a non-string argument, while a null argument is
        // passed on as is.
        return com.peltara.android.apk.layout.LayoutOnClickParser.isNonEmpty((String) t);
    }
}
