package app.session2;

/**
 * Base of the session layer's plain records (names, tree nodes, proxy settings): they are
 * Cloneable and copy field by field.
 */
public class Record2 implements Cloneable {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
