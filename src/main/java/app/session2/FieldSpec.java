package app.session2;

/** The field of a text challenge that the screen lays out, over the engine's description of it. */
public class FieldSpec {

    public final InputSpec headers;

    public FieldSpec(InputSpec headers) {
        this.headers = headers;
    }
}
