package app.session2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyStore;

import app.strings.GuardApplication;

/** Listing the certificates of a key store held by the provider. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class X509KeyStoreProviderTest {

    @Test
    public void anAliasWithoutChainListsNothing() throws Exception {
        X509KeyStoreProvider provider = new X509KeyStoreProvider();
        provider.keyStore = KeyStore.getInstance("PKCS12");
        provider.keyStore.load(null, null);

        assertEquals(0, provider.listObjects("absent").length);
    }
}
