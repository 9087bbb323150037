package app.session2;
import java.net.Socket;
import java.util.Hashtable;
import javax.net.ssl.SSLSocket;

/**
 * Socket connection with SSL support.
 */
public class SslConnection extends AsyncLogWriter {

    public static final int[] PROTOCOL_CODES;

    public static final String DECODED_CONSTANT = StringDecoder.xorDecode("", 0, 7, 38);

    public static final String DEFAULT_VALUE;

    public static final String[] STRING_TABLE;

    public Socket plainSocket;
    public SSLSocket sslSocket;
    public boolean connected;
    public String host;

    public int port;
    public String protocol;

    public String lastMessage;
    public String sessionId;
    public String defaultValue = SslConnection.DEFAULT_VALUE;
    public String address;

    public Hashtable attributes;
    public String status;
    public String[] values;
    public String label;

    public AsyncLogWriter errorHandler;
    public int bufferSize;
    public String hostName;
    public boolean closed;
    public KeyHolder handle;
    public KeyHolder inBuffer;
    public KeyHolder outBuffer;
    public ConnectionState2 connectionState;

}
