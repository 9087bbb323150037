package app.enrolment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.miterel.biometricselfenrolment.domain.model.Relative;

import org.junit.Test;

/** H: a relative residing in the country is dropped from the questionnaire unless name, relationship and its id are all given. */
public class RelativeIncompleteCheckTest {

    @Test
    public void aRelativeMissingAnyPartIsIncomplete() {
        RelativeIncompleteCheck check = new RelativeIncompleteCheck();
        assertTrue(check.invoke(new Relative(null, "Brother", "2")));
        assertTrue(check.invoke(new Relative("A. Doe", null, "2")));
        assertTrue(check.invoke(new Relative("A. Doe", "Brother", null)));
    }

    @Test
    public void aRelativeWithAllPartsIsKept() {
        assertFalse(new RelativeIncompleteCheck().invoke(new Relative("A. Doe", "Brother", "2")));
    }
}
