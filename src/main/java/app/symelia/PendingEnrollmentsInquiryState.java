/*
 * ViewModel holding the enrollment repository, the national ID and Hajj number typed on the
 * inquiry screen, and a LiveData of search states.
 */
package app.symelia;

import androidx.lifecycle.MutableLiveData;
import repository.EnrollmentRepository;
import state.CalibrationState;

import app.ui2.BaseViewModel;

import app.strings.H_2;

public final class PendingEnrollmentsInquiryState extends BaseViewModel {

    public final EnrollmentRepository repository;

    public String nationalId;
    public String hajjNumber;
    /** The states of the last search (searchCitizen), which the screen follows. */
    public final MutableLiveData<CalibrationState> searchState = new MutableLiveData<>();

    public PendingEnrollmentsInquiryState(EnrollmentRepository repository) {
        this.repository = repository;
        // Both inputs start as the same decoded constant string.
        hajjNumber = nationalId = H_2.d(304661278);
    }
}
