package app.presence;

import java.util.ArrayList;

/**
 * A typed list of values kept with the reader's results, such as the transaction log (kind 2).
 */
public final class ValueList {
    public final int kind;
    public final ArrayList items = new ArrayList();

    public ValueList(int kind) {
        this.kind = kind;
    }
}
