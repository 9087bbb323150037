/*
 * Uncaught-exception handler whose callback ignores both the thread and the throwable.
 */
package app.camera;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
    }
}
