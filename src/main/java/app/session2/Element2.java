package app.session2;

/** One item of a challenge's choice list as its list view hands it out: the record it wraps. */
public class Element2 implements Cloneable {

    public Record2 value;

    public Element2(Record2 value) {
        this.value = value;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return new Element2((Record2) value.clone());
    }
}
