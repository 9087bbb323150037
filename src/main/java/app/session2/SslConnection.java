/*
 * Holds the state of one socket connection that may be wrapped in SSL, and reports handshake
 * outcomes. The constructor seeds the fields with defaults, and throwPendingError moves an error
 * stored by the base class out and rethrows it. The fingerprint method turns a certificate's
 * encoded bytes into hex after applying a key. The reportHandshakeResult method runs once per
 * shared flag array: on success it reports the session's suite and protocol and fills the
 * attributes table, on failure it forwards the error, and either way it then notifies the listener
 * and wakes threads waiting on lock.
 */
package app.session2;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import app.strings.NativeCore;
import nts.FipsFlags;

/**
 * Socket connection with SSL support.
 */
public class SslConnection extends AsyncLogWriter {

    public static final int[] PROTOCOL_CODES;

    public static final String DECODED_CONSTANT = StringDecoder.xorDecode("", 0, 7, 38);

    public static final String DEFAULT_VALUE;

    public static final String[] STRING_TABLE;

	public static final String[] CIPHER_NAMES;

    public Socket plainSocket;
    public SSLSocket sslSocket;
    public boolean connected;
    public String host;

    public int port;
    public String protocol;

    public String lastMessage;
    public String sessionId;
    /**
     * Each instance copies the value set in the static block, which runs before any constructor.
     */
    public String defaultValue = SslConnection.DEFAULT_VALUE;
    public String address;

    /**
     * Filled with six handshake details by reportHandshakeResult.
     */
    public Hashtable attributes;
    public String status;
    public String[] values;
    public String label;

    public AsyncLogWriter errorHandler;
    public int bufferSize;
    public String hostName;
    public boolean closed;
    public CertificateBinder handle;
    public CertificateBinder inBuffer;
    public CertificateBinder outBuffer;
    public ConnectionState2 connectionState;
	public String cipherSuite;
	public String[] names;
	public ConnectionState2 buffer10;
	public String host2;
	public boolean closed5;

  public String cipher;

	static {
		// result is discarded; the call runs only for its side effects
		TextCodec.xorDecode("", 7, 3, 13);
		DEFAULT_VALUE = TextCodec.xorDecode("", 10, 3, 12);
		CIPHER_NAMES = new String[] {
			TextCodec.xorDecode("", 13, 5, 54),
			TextCodec.xorDecode("", 18, 7, 90),
			TextCodec.xorDecode("", 25, 7, 69),
			TextCodec.xorDecode("", 32, 7, 33),
			TextCodec.xorDecode("", 39, 5, 2),
			TextCodec.xorDecode("", 44, 10, 90), NativeCore.decode(892157869)
		};
		// The same array as CIPHER_NAMES rather than a copy, so a change made through either name
		// shows in both.
		STRING_TABLE = CIPHER_NAMES;
		// Zero length: no codes are listed.
		PROTOCOL_CODES = new int[] {

		};
	}

	public SslConnection(AsyncLogWriter config, Object lock) {
		super(lock);
		String empty = NativeCore.decode(1892210453);
		host = empty;
		lastMessage = empty;
		cipher = empty;
		connected = false;
		// These two fields start from the inherited EMPTY_TEXT, while the other text fields share
		// the one decoded value.
		cipherSuite = protocol = EMPTY_TEXT;
		sessionId = empty;
		// Sized for the six entries reportHandshakeResult writes.
		attributes = new Hashtable(6);
		address = empty;
		bufferSize = 4032;
		names = new String[] {
			NativeCore.decode(1711062867)
		};
		inBuffer = null;
		outBuffer = null;
		buffer10 = new ConnectionState2();
		host2 = empty;
		handle = null;
		this.errorHandler = config;
		// True only when the inherited runtimeVersion is at least 5.0; for example, 1.4 gives
		// false.
		closed5 = runtimeVersion >= 5.0;
	}

	public void fireSSLStatus(String desc) {
		throw null;
	}

	// rethrows and clears the error stored by the base class, if any
	public void throwPendingError() throws ConfigException {
		Throwable error = this.pendingError;
		if (error != null) {
			fireSSLStatus(error.getMessage());
			// The field is cleared before the throw, so the same error is thrown only once.
			ConfigException ex = this.pendingError;
			this.pendingError = null;
			throw ex;
		}
	}

	public Hashtable getAttributes() {
		return attributes;
	}

    /**
     * Returns the address field unchanged.
     */
    public String getDigest() {
        return address;
    }

    public void reset() throws ConfigException {
        throw null;
    }

    public String fingerprint(X509Certificate certificate) {
        try {
            byte[] raw = certificate.getEncoded();
            return ByteUtil.toHex(
                    ByteUtil.applyKey(
                            raw,
                            StringDecoder.xorDecode("", 511, 11, 90)
                    )
            );
        } catch (Exception ex) {
            // Any failure, including a null certificate or an encoding error, yields this fallback
            // text instead of a hex string.
            return NativeCore.describe(375895943);
        }
    }

    public void release() {
        throw null;
    }

    // Runs at most once per handshake; flags[0] marks that it already ran.
    public final void reportHandshakeResult(ConfigException failure, boolean[] flags)
    {
      String s = NativeCore.resolve(1000428248);

      // The array is shared between callers, so a second call with the same array returns here
      // without reporting again.
      if (flags[0])
  		  return;
      flags[0] = true;

        if (failure == null)
        {
			  SSLSocket socket = sslSocket;
			  // When there is no SSL socket, both status lines end in null.
			  SSLSession session = socket == null ? null : socket.getSession();
          fireSSLStatus(new StringBuilder().append(StringDecoder.xorDecode("",221,54,9)).append(session == null ? null : session.getCipherSuite()).toString());
          fireSSLStatus(new StringBuilder().append(StringDecoder.xorDecode("",275,22,31)).append(session == null ? null : session.getProtocol()).toString());
				  try
				{int code = ConnectionState.lookup(session.getCipherSuite(),FipsFlags.debugFlag);
               boolean allow = FipsFlags.DEBUG;
           ConnectionState found = (ConnectionState)ConnectionState.byCode.get(new Integer(code));
           ConnectionState suite = found != null ? found.withExport(allow) : null;
				  String line = StringDecoder.xorDecode("",297,37,92)+ session.getProtocol();

          line += StringDecoder.xorDecode("",334,9,21)+suite.name
              + StringDecoder.xorDecode("",343,18,16)+suite.keyBits * 8;

	         if (!(suite.kind instanceof CipherKind))
	           line += StringDecoder.xorDecode("",361,7,93)+suite.getDetail()
             + StringDecoder.xorDecode("",368,16,4)
              + ByteUtil.toHex((long)suite.getBlockSize(),4);

          line
			    += StringDecoder.xorDecode("",384,15,33)+ suite.getMode()+ StringDecoder.xorDecode("",399,24,49) + suite.keyBits;

        attributes.put(StringDecoder.xorDecode("",423,20,27), session.getProtocol());
        attributes.put(StringDecoder.xorDecode("",443,19,88), suite.name);
        attributes.put(StringDecoder.xorDecode("",462,24,77), suite.family);
        // The attributes store both the times-8 figure and, two lines down, the raw keyBits, each
        // prefixed by s.
        attributes.put(StringDecoder.xorDecode("",486,20,70), new StringBuilder(s).append(suite.keyBits * 8).toString());
        attributes.put(StringDecoder.xorDecode("",506,24,105), suite.getMode());
        attributes.put(StringDecoder.xorDecode("",530,28,74), new StringBuilder(s).append(suite.keyBits).toString());

          fireSSLStatus(line);

          if (lastMessage.length() > 0)
            {
            // Set to s first, so that a failed reflective call leaves s rather than the earlier
            // value.
            cipher = s;
            cipher = (String)Class.forName(StringDecoder.xorDecode("",558,23,111)).getDeclaredMethod(StringDecoder.xorDecode("",581,22,20), (Class[])null).invoke(sslSocket, (Object[])null);
            }
				}
				catch (Exception e){
          // session details are optional; the handshake result is still reported
        }
        }
        else
        {
          fireSSLStatus(StringDecoder.xorDecode("",603,18,72) +failure.getMessage());
          // The failure goes both to this object and to the error handler given to the
          // constructor.
          reportFailure(failure);
          errorHandler.reportFailure(failure);
        }

        Socket socket1 = plainSocket;
			SSLSocket socket2 = sslSocket;
       ((SslClient) this).listener
			.onHandshake(failure, socket1, socket2);

      // The caller must hold the monitor of lock, or Java throws IllegalMonitorStateException;
      // waiters wake only after the listener has run.
      lock.notifyAll();
    }
}
