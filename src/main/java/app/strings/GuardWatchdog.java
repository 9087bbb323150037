/*
 * Background thread that polls NativeCheck for a token, then submits the token it got, or null if
 * none was read in time.
 */
package app.strings;

class GuardWatchdog extends Thread {

  public GuardWatchdog() {}

  @Override
  public void run() {
    String token = null;

    // Up to 10 attempts, one second apart
    for (int retries = 0; retries < 10; retries++) {
      // A negative status skips the read but still waits before the next try.
      if (NativeCheck.status() >= 0) {
        token = NativeCheck.readToken();

        if (token != null) {
          break;
        }
      }

      try {
        sleep(1000L);
      } catch (Exception e) { }
    }

    NativeCheck.submitToken(token);
  }
}
