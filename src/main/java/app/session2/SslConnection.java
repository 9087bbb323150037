package app.session2;
import java.net.Socket;
import java.util.Hashtable;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import app.strings.NativeCore;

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

  public String cipher;

    // Runs at most once per handshake; flags[0] marks that it already ran.
    public final void reportHandshakeResult(HandshakeException failure, boolean[] flags)
    {
      String s = NativeCore.resolve(1000428248);

      if (flags[0])
  		  return;
      flags[0] = true;

        if (failure == null)
        {
			  SSLSocket socket = sslSocket;
			  SSLSession session = socket == null ? null : socket.getSession();
          fireSSLStatus(new StringBuilder().append(StringDecoder.xorDecode("",221,54,9)).append(session == null ? null : session.getCipherSuite()).toString());
          fireSSLStatus(new StringBuilder().append(StringDecoder.xorDecode("",275,22,31)).append(session == null ? null : session.getProtocol()).toString());
				  try
				{int code = ConnectionState.lookup(session.getCipherSuite(),FipsFlags.debugFlag);
               boolean allow = FipsFlags.allowDebug;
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
        attributes.put(StringDecoder.xorDecode("",486,20,70), new StringBuilder(s).append(suite.keyBits * 8).toString());
        attributes.put(StringDecoder.xorDecode("",506,24,105), suite.getMode());
        attributes.put(StringDecoder.xorDecode("",530,28,74), new StringBuilder(s).append(suite.keyBits).toString());

          fireSSLStatus(line);

          if (lastMessage.length() > 0)
            {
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
          reportFailure(failure);
          errorHandler.reportFailure(failure);
        }

        Socket socket1 = plainSocket;
			SSLSocket socket2 = sslSocket;
       ((SslClient) this).listener
			.onHandshake(failure, socket1, socket2);

      lock.notifyAll();
    }
}
