package com.peltara.identityprotectionhostedcore.internal.breach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.peltara.identityprotectionhostedcore.internal.breach.db.BreachDetail;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

/**
 * Identity protection's breach check: the breach service's list, as BreachAlertManagerImpl parses
 * it and maps it to the rows it stores. The manager itself is not built under Robolectric (its
 * detail cache needs the AndroidKeyStore), and its table and service names are hidden (README).
 */
public class BreachListParserTest {

    @Test
    public void aBreachListBecomesRowsKeyedByItsDates() {
        String json = "{\"breachSummary\":[{\"guid\":\"b-1\",\"breachMetadataCreationDate\":\"2025-01-02\","
                + "\"breachAlertDate\":\"2025-03-04\"}],\"ttlMins\":60}";
        BreachListResponse response = new BreachListParser().parseBreachList(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(60L, response.getTtlMins());

        List<BreachDetail> rows = BreachEntityMapper.INSTANCE.toEntities(response.getBreachSummary());
        assertEquals(1, rows.size());
        assertEquals("b-1", rows.get(0).name);
        assertTrue(rows.get(0).value.startsWith("2025-03-04"));
        assertTrue(rows.get(0).value.endsWith("2025-01-02"));

        assertEquals(0L, new BreachListParser().parseBreachList("{}".getBytes(StandardCharsets.UTF_8)).getTtlMins());
    }
}
