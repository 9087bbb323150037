package com.peltara.bluffdale.messages;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.enums.MiTMThreatState;
import com.peltara.bluffdale.enums.ProbingTrigger;
import com.peltara.bluffdale.messages.types.MiTMThreat;

import java.util.Arrays;
import java.util.Collections;

import okio.ByteString;

import org.junit.Test;

/** K: a threat goes to the cloud as its Wire message and decodes back to the same threat. */
public class ThreatMessageTest {

  @Test
  public void threatEncodesAndDecodesToTheSameThreat() throws Exception {
    MiTMThreat threat = new MiTMThreat(MiTMThreatState.ACTIVE, Collections.emptyList(),
        Arrays.asList(AnomalousProperties.HOST_CERTIFICATE, AnomalousProperties.LINK_PROFILE),
        ProbingTrigger.NETWORK_CHANGED, ByteString.EMPTY);

    byte[] wire = MiTMThreat.adapter.encode(threat);

    assertEquals(threat, MiTMThreat.adapter.decode(wire));
  }

  @Test
  public void anUnknownStateIsKeptAsAnUnknownField() throws Exception {
    // field 1 (state), varint 7: no MiTMThreatState has that value
    byte[] wire = {0x08, 0x07};

    MiTMThreat threat = MiTMThreat.adapter.decode(wire);

    assertNull(threat.state);
    assertArrayEquals(wire, MiTMThreat.adapter.encode(threat));
  }
}
