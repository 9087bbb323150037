package nts;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SignatureVerifier2Test {

    @Test
    public void finishFinishesTheDelegateOfTheStateSet() {
        boolean[] finished = {false};
        SignatureVerifier2 verifier = new SignatureVerifier2();
        verifier.state = 22;
        verifier.delegate = (CipherContext2) () -> finished[0] = true;
        verifier.finish();
        assertTrue(finished[0]);
    }
}
