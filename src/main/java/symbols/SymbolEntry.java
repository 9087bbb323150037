package symbols;

/**
 * One recognised symbol of a text field's value.
 */
public final class SymbolEntry {
}
