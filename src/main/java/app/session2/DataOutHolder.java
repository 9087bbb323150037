package app.session2;

/** An event of data sent by a connection: the bytes. */
public class DataOutHolder extends SessionEvent {

    public byte[] data;

    public DataOutHolder(Object source) {
        super(source);
    }
}
