/*
 * Binds an AsyncTimeout to one socket. When the timeout fires, timedOut closes that socket, and
 * newTimeoutException builds the SocketTimeoutException a caller throws, with an optional cause
 * attached.
 */
package app.fields;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;

import app.strings.NativeCore;

public final class SocketAsyncTimeout extends AsyncTimeout {
  public final Socket socket;

  public SocketAsyncTimeout(Socket socket) {
    this.socket = socket;
  }

  @Override 
  public final void timedOut() {
    String d = NativeCore.d(1329277399);
    String message = d;
    Socket socket = this.socket;
    try {
      socket.close();
    } catch (Exception e) {
      OkioLogs.LOGGER.log(Level.WARNING, new StringBuilder(message).append(socket).toString(), e);
    } catch (AssertionError e) {
      // An AssertionError that Util.isIgnorable does not accept is rethrown; any other is logged
      // like an exception.
      if (!Util.isIgnorable(e)) throw e;
      OkioLogs.LOGGER.log(Level.WARNING, new StringBuilder(message).append(socket).toString(), e);
    }
  }

  public final IOException newTimeoutException(IOException cause) {
    String d = NativeCore.d(2001082406);
    SocketTimeoutException ioe = new SocketTimeoutException(d);
    // A null cause leaves the exception with no cause set.
    if (cause != null) {
      ioe.initCause(cause);
    }
    return ioe;
  }
}
