/*
 * Keeps the state of an attachments form as a view model: a page number, six upload responses and
 * six ContactUsState statuses, each in its own public field with a plain setter. The constructor
 * stores the given ViewModelHolder and sets all six statuses to ContactUsState.Empty, while the
 * page number and uploads stay null until set. Nothing in the class ties a status to an upload, so
 * callers must keep them in step themselves.
 */
package app.fenvoza.attachments;

import state.ContactUsState;
import app.ui2.BaseViewModel;
import app.viewmodel.ViewModelHolder;

import com.miterel.biometricselfenrolment.data.remote.model.UploadFileResponse;

public final class AttachmentsFormState extends BaseViewModel {
    /**
     * Boxed Integer, so it is null until setPageNumber runs and may be set back to null.
     */
    public Integer pageNumber;
    /**
     * Null until setFirstUpload stores a response, as are the other five upload fields.
     */
    public UploadFileResponse firstUpload;
    public UploadFileResponse secondUpload;
    public UploadFileResponse thirdUpload;
    public UploadFileResponse fourthUpload;
    public UploadFileResponse fifthUpload;
    public UploadFileResponse sixthUpload;
    public final ViewModelHolder repository;
    public ContactUsState statusOne;
    public ContactUsState statusTwo;
    public ContactUsState statusThree;
    public ContactUsState statusFour;
    public ContactUsState statusFive;
    public ContactUsState statusSix;

    public AttachmentsFormState(ViewModelHolder repository) {
        this.repository = repository;
        // One Empty value goes to all six statuses, so none is null after construction unless a
        // setter later passes null.
        ContactUsState empty = ContactUsState.Empty;
        this.statusOne = empty;
        this.statusTwo = empty;
        this.statusThree = empty;
        this.statusFour = empty;
        this.statusFive = empty;
        this.statusSix = empty;
    }
    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setStatusOne(ContactUsState status) {
        this.statusOne = status;
    }

    public void setStatusTwo(ContactUsState status) {
        this.statusTwo = status;
    }

    public void setStatusThree(ContactUsState status) {
        this.statusThree = status;
    }

    public void setStatusFour(ContactUsState status) {
        this.statusFour = status;
    }

    public void setStatusFive(ContactUsState status) {
        this.statusFive = status;
    }

    public void setStatusSix(ContactUsState status) {
        this.statusSix = status;
    }

    public void setFirstUpload(UploadFileResponse upload) {
        this.firstUpload = upload;
    }

    public void setSecondUpload(UploadFileResponse upload) {
        this.secondUpload = upload;
    }

    public void setThirdUpload(UploadFileResponse upload) {
        this.thirdUpload = upload;
    }

    public void setFourthUpload(UploadFileResponse upload) {
        this.fourthUpload = upload;
    }

    public void setFifthUpload(UploadFileResponse upload) {
        this.fifthUpload = upload;
    }

    public void setSixthUpload(UploadFileResponse upload) {
        this.sixthUpload = upload;
    }
}
