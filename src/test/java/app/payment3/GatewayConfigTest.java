package app.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.checkout.model.IntegrationMode;
import app.strings.GuardApplication;
import app.strings.NativeCore;

/**
 * The payment's gateway settings: the stored tokens are read card first, then bank account, an entry with
 * neither is dropped, and the integration is HYBRID only for its one value; the payer entries
 * (EntryMap) come back from a parcel equal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class GatewayConfigTest {

    private static String k(int id) {
        return NativeCore.d(id);
    }

    @Test
    public void readsTokensAndIntegration() throws Exception {
        JSONObject card = new JSONObject().put(k(1317793880), "A HOLDER").put(k(533245210), "09")
                .put(k(2076574901), "2031").put(k(1616833926), "4242");
        JSONObject bank = new JSONObject().put(k(1317793880), "B HOLDER").put(k(1775329714), "DE89");
        JSONArray tokens = new JSONArray()
                .put(new JSONObject().put(k(889667554), "t1").put(k(262575607), "VISA").put(k(549627914), card))
                .put(new JSONObject().put(k(889667554), "t2").put(k(262575607), "SEPA").put(k(885648518), bank))
                .put(new JSONObject().put(k(889667554), "t3").put(k(262575607), "NONE"));
        JSONObject settings = new JSONObject()
                .put(k(1672729930), new JSONObject().put(k(2065570439), k(1737356110)))
                .put(k(1330234272), tokens);
        GatewayConfig config = GatewayConfig.fromJson(new JSONObject()
                .put(k(708571879), "12.50").put(k(1728724446), settings));

        assertEquals(12.5, config.amount, 0);
        assertEquals(IntegrationMode.HYBRID, config.integration);
        assertEquals(2, config.items.length);
        assertEquals("4242", config.items[0].card.number);
        assertEquals("09", config.items[0].card.expiryMonth);
        assertNull(config.items[0].bank);
        assertEquals("DE89", config.items[1].bank.iban);
        assertEquals("SEPA", config.items[1].brand);
    }

    @Test
    public void anEmptyEntryMapComesBackFromAParcel() throws Exception {
        EntryMap map = EntryMap.fromJson(new JSONObject());
        Parcel parcel = Parcel.obtain();
        map.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        EntryMap restored = EntryMap.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(map, restored);
        assertEquals(map.hashCode(), restored.hashCode());
    }
}
