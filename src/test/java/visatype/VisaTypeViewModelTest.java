package visatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.session3.EnrollmentState;

import com.miterel.biometricselfenrolment.Start;
import com.miterel.biometricselfenrolment.domain.model.VisaType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** D: the visa type screen's choice: a single type offered is chosen up front, several wait for a tap. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VisaTypeViewModelTest {

    private static VisaType type(String id, boolean eNumber) {
        return new VisaType("Type " + id, id, eNumber, false, Collections.emptyList(), false, false, 0.0);
    }

    /** The view model that the service component builds (its provider 32), with these types offered. */
    private static VisaTypeViewModel viewModel(List<VisaType> offered) {
        EnrollmentState.visaType = null;
        EnrollmentState.selectedDocuments = offered;
        return Start.viewModel(32);
    }

    @Test
    public void aSingleTypeIsChosenUpFront() {
        VisaTypeViewModel viewModel = viewModel(Collections.singletonList(type("t1", true)));
        assertTrue(viewModel.isVisaTypeInitialized());
        assertEquals("t1", viewModel.getUserInfo().getTypeVisaId());
        assertTrue(viewModel.isEnumberRequired());
    }

    @Test
    public void severalTypesWaitForTheApplicantsChoice() {
        VisaTypeViewModel viewModel = viewModel(Arrays.asList(type("t1", true), type("t2", false)));
        assertFalse(viewModel.isVisaTypeInitialized());
        assertFalse(viewModel.isEnumberRequired());
        viewModel.selectVisaType(type("t2", false));
        assertEquals("Type t2", viewModel.getUserInfo().getTypeVisaName());
        assertEquals("t2", EnrollmentState.visaType.getId());
    }
}
