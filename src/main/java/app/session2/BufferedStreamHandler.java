/*
 * Buffers incoming bytes separately for each host-and-port pair and passes each complete block to
 * the logger. A block is a four-byte length prefix followed by that many payload bytes. Errors go
 * on to the owner only when it is an ErrorSink; the SSL, warning, event and flush callbacks do
 * nothing.
 */
package app.session2;

import java.util.Hashtable;

import app.strings.NativeCore;

/**
 * Collects incoming data per host and port and passes on each complete
 * length-prefixed block.
 */
public class BufferedStreamHandler extends ApiClient {

	public BaseLogger sink2 = null;
	public ErrorSink owner2 = null;
	public Hashtable buffers = new Hashtable();
	public boolean paused2 = false;

	public BufferedStreamHandler(Object owner, Object host,
			BaseLogger sink) {
		super(null, host);
		this.sink2 = sink;
		if (owner instanceof ErrorSink) {
			owner2 = (ErrorSink) owner;
		}
	}

	@Override
	public void recordError(int type, String error) {
		if (owner2 != null) {
			owner2.recordError(type, error);
		}
	}

	/**
	 * Dummy callback.
	 */
	@Override
	public void fireSSLServerAuthentication(byte[] cert, String algorithm, String news, String message, boolean[] stmt) {
	}

	/**
	 * Dummy callback.
	 */
	@Override
	public void fireSSLStatus(String message) {

	}

	@Override
	public void onWarning(int errorCode, java.lang.String description) {

	}

	@Override
	public void dispatchEvent(int pid, String status) {
	}

	@Override
	public void flush() {
	}

	@Override
	public void notifyData(byte[] data, boolean eof) {
		// The key joins host and port, so data from each endpoint builds up in its own buffer
		// across calls.
		String oline = host + NativeCore.decodeString(841842812) + port;
		ByteArrays btail = null;
		if (!buffers.containsKey(oline)) {
			btail = new ByteArrays(256);
			buffers.put(oline, btail);
		} else {
			btail = (ByteArrays) buffers.get(oline);
		}
		btail.append(data);

		for (int len = btail.length; len >= 4; len = btail.length) {
			int silen = ByteUtil.readInt(btail.getBytes(), 0, 4, false);
			// A negative length prefix throws away this endpoint's whole buffer and stops
			// processing.
			if (silen < 0) {
				buffers.remove(oline);
				return;
			}

			// For example, with 10 bytes buffered and a prefix of 8, only 6 payload bytes are
			// present, so the loop waits for more data.
			if (len - 4 < silen) {
				return;
			}
			byte[] sihbuf = btail.subRange(4, silen + 4);
			sink2.log(sihbuf, host, port);
			btail.remove(0, silen + 4);
		}
	}

	public final void sendTerminator(boolean closeFlag) {
		// The delay is set to 60 only for the refresh call, then taken back from the logger's
		// delayMs.
		setDelay(60);
		refresh(closeFlag);
		setDelay(sink2.delayMs);
	}
}
