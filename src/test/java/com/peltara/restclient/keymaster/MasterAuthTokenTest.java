package com.peltara.restclient.keymaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.LookoutRestResponse;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The keymaster exchange on the SDK's way to its cloud: the master token buys a service token
 * through a form POST, and the answer is read by service name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MasterAuthTokenTest {

    private final MasterAuthToken token = new MasterAuthToken("master-1");

    @Test
    public void answerIsReadByServiceNameAndAMissingOneIsAnError() throws Exception {
        byte[] body = "{\"service_tokens\":{\"metron\":\"slt-7\",\"evsaza\":\"slt-8\"}}"
                .getBytes(StandardCharsets.UTF_8);
        LookoutRestResponse response = new LookoutRestResponse(body, 200, null);

        assertEquals("slt-7", token.parseResponse(response, "metron"));
        try {
            token.parseResponse(response, "policy");
            fail("a service without a token must not pass");
        } catch (LookoutRestException expected) {
            // the service has no token in the answer
        }
    }
}
