package app.pool2;

/** What the array pool needs to know of one array type: its log tag, element size and length. */
public interface ArrayAdapter<T> {
    String getTag();

    int getElementSize();

    int getLength(Object array);

    Object newArray(int length);
}
