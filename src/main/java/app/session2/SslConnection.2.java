package app.session2;

import java.util.Hashtable;

import app.strings.NativeCore;

public class SslConnection extends AsyncLogWriter {
	public static final String DEFAULT_VALUE;
	public static final String[] CIPHER_NAMES;
	public static final int[] PROTOCOL_CODES;

	public String host;
	public String lastMessage;
	public String cipher;
	public boolean connected;
	public String protocol;
	public String cipherSuite;
	public String sessionId;
	public Hashtable attributes;
	public String address;
	public int bufferSize;
	public String[] names;
	public CertificateBinder inBuffer;
	public CertificateBinder outBuffer;
	public ConnectionState2 buffer10;
	public String host2;
	public CertificateBinder handle;
	public AsyncLogWriter errorHandler;
	public boolean closed5;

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
		cipherSuite = protocol = EMPTY_TEXT;
		sessionId = empty;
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
		closed5 = versionNumber >= 5.0;
	}

	public void fireSSLStatus(String desc) {
		throw null;
	}

	// rethrows and clears the error stored by the base class, if any
	public void throwPendingError() throws ConfigException {
		Throwable error = this.pendingError;
		if (error != null) {
			fireSSLStatus(error.getMessage());
			ConfigException ex = this.pendingError;
			this.pendingError = null;
			throw ex;
		}
	}

	public Hashtable getAttributes() {
		return attributes;
	}
}
