package app.session2;

import static org.junit.Assert.assertNull;

import java.math.BigInteger;

import org.junit.Test;

public class SieveIteratorTest {

    @Test
    public void aBlockOfCompositesYieldsNoCandidate() {
        // 8, 9 and 10 are all sieved out
        assertNull(new SieveIterator(BigInteger.valueOf(8), BigInteger.TEN, BigInteger.ONE).nextCandidate());
    }
}
