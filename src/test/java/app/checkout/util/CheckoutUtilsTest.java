package app.checkout.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.payment3.FieldOptions;

/** I: the card form's checks and the billing address it shows (CheckoutUtils), and its hex codec. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CheckoutUtilsTest {

    @Test
    public void onlyARequiredEmptyFieldFailsTheForm() {
        FieldOptions form = new FieldOptions();
        form.footer = "";
        assertTrue(CheckoutUtils.isFormValid(form));
        form.cancellable = true;
        assertFalse(CheckoutUtils.isFormValid(form));
        form.footer = "J. Doe";
        assertTrue(CheckoutUtils.isFormValid(form));
    }

    @Test
    public void theAddressNamesTheUsStateAndTheCountryAndDropsEmptyParts() {
        FieldOptions form = new FieldOptions();
        form.footer = "1 Main St";
        form.url = "";
        form.summary = "Apt 2";
        form.subtitle = "NY";
        form.caption = "10001";
        form.title = "US";
        assertEquals("1 Main St\nApt 2, New York, 10001\nUnited States", CheckoutUtils.formatAddress(form));
    }

    @Test
    public void aStateOutsideTheMapIsKeptAsTyped() {
        FieldOptions form = new FieldOptions();
        form.subtitle = "Bavaria";
        form.title = "DE";
        assertEquals("Bavaria\nGermany", CheckoutUtils.formatAddress(form));
    }

    @Test
    public void hexTurnsIntoBytesAndBack() {
        byte[] bytes = CheckoutUtils.INSTANCE.hexToBytes("0aff");
        assertArrayEquals(new byte[] {0x0a, (byte) 0xff}, bytes);
        assertEquals("0aff", CheckoutUtils.INSTANCE.bytesToHex(bytes));
    }

    @Test(expected = IllegalArgumentException.class)
    public void hexOfOddLengthIsRefused() {
        CheckoutUtils.INSTANCE.hexToBytes("abc");
    }

    @Test
    public void utf8LengthCountsEachCharacterByItsEncoding() {
        // 1 + 2 + 3 + 4 bytes; a lone surrogate counts as one
        assertEquals(10L, CheckoutUtils.INSTANCE.utf8ByteLength("a\u00e9\u20ac\ud83d\ude00"));
        assertEquals(1L, CheckoutUtils.INSTANCE.utf8ByteLength("\ud83d"));
    }
}
