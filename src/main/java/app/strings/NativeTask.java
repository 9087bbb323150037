/*
 * Runnable whose run is native; loading the class registers it after guard init.
 */
package app.strings;

public class NativeTask implements Runnable {
    @Override
    public native void run();

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(NativeTask.class, 26537);
    }
}
