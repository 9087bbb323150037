package app.session2;

/**
 * The parameters of an encoded key: its type picks the curve name (3 and 4 name the two curves
 * of CipherNames, any other the default one).
 */
public class KeyParams3 {
    public final int type;

    public KeyParams3(int type) {
        this.type = type;
    }
}
