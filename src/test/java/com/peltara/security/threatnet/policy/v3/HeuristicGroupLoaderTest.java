package com.peltara.security.threatnet.policy.v3;

import static org.junit.Assert.assertNull;

import android.util.Xml;

import com.peltara.policymanager.InMemorySecurityPolicy;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** K: which heuristics of a policy's heuristic-group the SDK takes, by the group's region. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HeuristicGroupLoaderTest {

    private static InMemorySecurityPolicy load(String group) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(group));
        parser.nextTag();
        InMemorySecurityPolicy policy = new InMemorySecurityPolicy();
        HeuristicGroupLoader.load(parser, policy);
        return policy;
    }

    // one firmware rule: id 7, enabled, from client version 0, assessment 3
    private static final String RULES = "<param>AQcBAAM=</param>";

    @Test
    public void aHeuristicOfAnotherRegionIsPassedOver() throws Exception {
        InMemorySecurityPolicy policy = load("<heuristic-group id=\"41\"><heuristic type=\"42\">" + RULES + "</heuristic></heuristic-group>");
        assertNull(policy.getFirmwareDetectionRules());
    }

    @Test(expected = XmlPullParserException.class)
    public void aClientPackagePatternHeuristicAbortsThePolicy() throws Exception {
        load("<heuristic-group id=\"1\"><heuristic type=\"13\"/></heuristic-group>");
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownHeuristicVersionAbortsThePolicy() throws Exception {
        load("<heuristic-group id=\"1\"><heuristic type=\"5\" version=\"3\"/></heuristic-group>");
    }
}
