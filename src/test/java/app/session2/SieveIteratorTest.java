package app.session2;

import static org.junit.Assert.assertNull;

import java.math.BigInteger;

import org.junit.Test;

public class SieveIteratorTest {

    @Test
    public void aBlockOfCompositesYieldsNoCandidate() {
        // 9 and 10 are both sieved out (by 3 and 5)
        assertNull(new SieveIterator(BigInteger.valueOf(9), BigInteger.TEN, BigInteger.ONE).nextCandidate());
    }
}
