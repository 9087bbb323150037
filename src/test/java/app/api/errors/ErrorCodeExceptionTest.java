package app.api.errors;

import static org.junit.Assert.assertEquals;

import app.strings.NativeCore;
import org.junit.Test;

/** The document reader reports its failures as ErrorCodeException; the message depends on the code. */
public class ErrorCodeExceptionTest {

    @Test
    public void knownCodesHaveTheirOwnMessageAndOthersNameTheCode() {
        assertEquals(NativeCore.d(1643971489), new ErrorCodeException(24).getMessage());
        assertEquals(NativeCore.d(2068235513), new ErrorCodeException(40, "x").getMessage());
        assertEquals(NativeCore.d(402939547), new ErrorCodeException(601).getMessage());
        assertEquals(NativeCore.d(14450047) + 7 + NativeCore.d(1910616622) + "no file",
                new ErrorCodeException(7, "no file").getMessage());
    }

    @Test
    public void aWrappedFailureWithoutCodeIsCode500() {
        ErrorCodeException e = new ErrorCodeException(new IllegalStateException("boom"));
        assertEquals(500, e.errorCode);
        assertEquals(NativeCore.d(14450047) + 500 + NativeCore.d(1910616622) + "java.lang.IllegalStateException: boom",
                e.getMessage());
    }
}
