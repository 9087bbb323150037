package app.selection;

/** The values picked on a selection screen, in the order they were picked. */
public final class SelectionResult {
    public final String[] values;

    public SelectionResult(String[] values) {
        this.values = values;
    }
}
