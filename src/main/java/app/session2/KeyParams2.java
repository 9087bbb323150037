package app.session2;

/** A range of key sizes in bits that a cipher accepts: from start to end in steps of step. */
public class KeyParams2 {
    public int start;
    public int end;
    public int step;

    public KeyParams2(int start, int end, int step) {
        this.start = start;
        this.end = end;
        this.step = step;
    }
}
