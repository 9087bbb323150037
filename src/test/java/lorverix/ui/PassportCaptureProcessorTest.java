package lorverix.ui;

import static org.junit.Assert.*;

import android.graphics.Bitmap;

import app.docreader.FieldValue;
import app.docreader.PageImage;
import app.docreader.ScanSession;
import app.docreader.TextLine;
import app.docreader.TextOption;
import app.docreader.TextStore;
import app.errors.ApiErrorException;
import app.session3.EnrollmentState;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.data.remote.model.EmbassyCountryResponse;
import com.miterel.biometricselfenrolment.data.remote.model.FingerprintValidationType;
import com.miterel.biometricselfenrolment.domain.model.Embassy;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import store.ImageStore;

/**
 * D: a passport captured again must match the first scan of it before it is kept, in the scan
 * screen's view model as the service component builds it (provider 26).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PassportCaptureProcessorTest {
    private PassportCaptureProcessor processor;

    @Before
    public void setUp() {
        processor = Start.viewModel(26);
        EnrollmentState.embassy = new Embassy(new EmbassyCountryResponse(1, "Kenya", FingerprintValidationType.NFIQ1,
                Collections.emptyList(), null, false, null), "Nairobi", 7, 0.0, null);
    }

    /** A recognition result of the passport numbered as given; its other fields are always the same. */
    private static ScanSession scan(String passportNumber) {
        ScanSession scan = new ScanSession();
        scan.textStore = new TextStore();
        for (int type : new int[] {2, 3, 5, 8, 9, 11, 12, 25, 26, 51, 146}) {
            TextLine line = new TextLine();
            line.type = type;
            line.text = type == 2 ? passportNumber : "F" + type;
            for (int field : new int[] {3, 102}) { // the English and Arabic readings
                TextOption option = new TextOption();
                option.index = field;
                option.value = line.text;
                line.chars.add(option);
            }
            scan.textStore.lines.add(line);
        }
        scan.fieldValues.add(new FieldValue());
        scan.fieldValues.get(0).text = "doe";
        scan.imageStore = new ImageStore<>();
        for (int type : new int[] {207, 201}) {
            PageImage image = new PageImage();
            image.type = type;
            image.index = type == 201 ? 6 : 0;
            image.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            scan.imageStore.items.add(image);
        }
        return scan;
    }

    private void capture(String passportNumber, boolean compared) throws Exception {
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        processor.processCapture(scan(passportNumber), image, image, "", null, "en", compared);
    }

    @Test
    public void aFirstCaptureIsKeptWithTheEmbassyAndAsThePrevious() throws Exception {
        capture("A1234567", true);
        assertEquals("A1234567", EnrollmentState.passportInfo.getPassportNumber());
        assertEquals(7, EnrollmentState.passportInfo.getEmbassyId());
        assertNotNull(EnrollmentState.previousPassportInfo);
    }

    @Test
    public void anotherPassportThanTheScannedOneIsStopped() throws Exception {
        processor.extractPassport(scan("A1234567"));
        EnrollmentState.passportInfo = null;
        try {
            capture("B7654321", true);
            throw new AssertionError("kept");
        } catch (Exception e) {
            assertTrue(e.toString(), e instanceof ApiErrorException);
            assertNull(EnrollmentState.passportInfo);
        }
        capture("A1234567", true);
        assertEquals("A1234567", EnrollmentState.passportInfo.getPassportNumber());

        // The same scan is kept when its Arabic reading of the full name differs from the English one.
        ScanSession twoReadings = scan("C2345678");
        ((TextOption) ((TextLine) twoReadings.textStore.lines.get(4)).chars.get(1)).value = "F9 ar";
        processor.extractPassport(twoReadings);
        Bitmap image = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        processor.processCapture(twoReadings, image, image, "", null, "en", true);
        assertEquals("C2345678", EnrollmentState.passportInfo.getPassportNumber());
    }
}
