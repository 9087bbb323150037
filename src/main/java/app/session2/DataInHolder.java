package app.session2;

/** An event of data received by a connection: the bytes. */
public class DataInHolder extends SessionEvent {

    public byte[] data;

    public DataInHolder(Object source) {
        super(source);
    }
}
