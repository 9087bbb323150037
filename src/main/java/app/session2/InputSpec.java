package app.session2;

/** A data-entry field of a text challenge: its label, length limit, input kind and autofill hints. */
public class InputSpec {

    public final TextValue label = new TextValue();
    public int maxLength;
    /** 1 for digits only, else any text. */
    public int inputType;
    public boolean masked;
    public boolean showToggle;
    public boolean autofillEnabled;
    /** 1 and 2 name the two autofill hints the screen offers. */
    public int autofillKind;
}
