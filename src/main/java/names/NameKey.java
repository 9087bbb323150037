/*
 * Key whose equals and hashCode depend only on value, compared after toUpperCase in the default
 * locale. name and values are ignored, and two null values are equal with hash 0.
 */
package names;

public final class NameKey {
    public String name;
    public String value;
    public int values;

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NameKey) {
            String other = ((NameKey) obj).value;
            return other == null ? this.value == null : this.value != null && other.toUpperCase().equals(this.value.toUpperCase());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return value == null ? 0 : value.toUpperCase().hashCode();
    }
}
