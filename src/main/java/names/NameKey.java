package names;

public final class NameKey {
    public String name;
    public String value;
    public int values;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NameKey) {
            return ((NameKey) obj).value.toUpperCase().equals(this.value.toUpperCase());
        }
        return false;
    }
}
