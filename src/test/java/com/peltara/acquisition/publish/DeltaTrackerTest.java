package com.peltara.acquisition.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Test;

/** N: which installed packages the device's presence report sends again: removed, added and changed ones. */
public class DeltaTrackerTest {

    private static HashMap<String, String> map(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) map.put(pairs[i], pairs[i + 1]);
        return map;
    }

    @Test
    public void removedAddedAndChangedPackagesAreReportedWithTheirPreviousHash() {
        HashMap<String, String> expected = map("a", "h1", "b", "h2", "c", null);
        assertEquals(expected, DeltaTracker.computeChanges(map("b", "h3", "c", "h4"), map("a", "h1", "b", "h2")));
    }

    @Test
    public void aPackageThatLostItsHashIsChanged() {
        assertEquals(map("a", "h1"), DeltaTracker.computeChanges(map("a", null), map("a", "h1")));
    }

    @Test
    public void anUnchangedDeviceReportsNothing() {
        assertTrue(DeltaTracker.computeChanges(map("a", "h1", "b", null), map("a", "h1", "b", null)).isEmpty());
    }
}
