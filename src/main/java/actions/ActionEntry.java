package actions;

/**
 * One action of the core's result list; type selects how the reader reads it.
 */
public final class ActionEntry {
    public int type;
}
