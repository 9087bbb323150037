/*
 * Wraps a handle obtained from NativeCore.c; isValid asks NativeCore.b, and close passes the
 * handle to NativeCore.a.
 */
package app.strings;

public class NativeHandle implements AutoCloseable {
    private int handle;

    public NativeHandle(int handleId) {
        this.handle = NativeCore.c(handleId);
    }

    public boolean isValid() {
        return NativeCore.b(handle);
    }

    @Override
    public void close() {
        NativeCore.a(handle);
    }
}
