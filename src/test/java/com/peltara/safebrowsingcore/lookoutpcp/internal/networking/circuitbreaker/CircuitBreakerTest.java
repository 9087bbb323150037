package com.peltara.safebrowsingcore.lookoutpcp.internal.networking.circuitbreaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miterel.biometricselfenrolment.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** M: the URL categorization API's circuit breaker: backoff on each failure, capped, and reset on success. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CircuitBreakerTest {
    private CircuitBreaker breaker;

    @Before
    public void setUp() {
        Start.app(); // the SDK's components, as the app's start sets them up
        breaker = new CircuitBreaker();
    }

    /** The wait set by the last trip (its two clock reads may be a few milliseconds apart). */
    private void assertWait(long millis) {
        long waited = breaker.retryAtMillis - breaker.openedAtMillis;
        assertTrue("waited " + waited, waited >= millis && waited < millis + 1_000L);
    }

    @Test
    public void eachTripDoublesTheWaitUpToTenMinutes() {
        assertTrue(breaker.allowRequest());
        breaker.trip("503");
        assertFalse(breaker.allowRequest());
        assertWait(15_000L);
        assertEquals(breaker.retryAtMillis, breaker.getNextAttemptTime());
        breaker.trip("503");
        assertWait(30_000L);
        for (int i = 0; i < 6; i++) breaker.trip("503");
        assertWait(600_000L);
        assertEquals("503", breaker.getLastReason());
    }

    @Test
    public void aSuccessClosesTheBreakerAndRestartsTheBackoff() {
        breaker.trip("timeout");
        breaker.trip("timeout");
        breaker.reset();
        assertTrue(breaker.allowRequest());
        breaker.trip("timeout");
        assertWait(15_000L);
    }

    @Test
    public void aClockThatWentBackLetsTheRequestThrough() {
        breaker.trip("timeout");
        breaker.openedAtMillis = System.currentTimeMillis() + 60_000L;
        assertTrue(breaker.allowRequest());
    }
}
