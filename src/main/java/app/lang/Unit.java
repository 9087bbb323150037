/*
 * A stateless type with a shared INSTANCE; toString returns the text kotlin.Unit.
 */
package app.lang;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
