package app.fenvoza.attachments;

import app.state.ContactUsState;
import app.ui2.BaseViewModel;

import com.miterel.biometricselfenrolment.data.remote.model.UploadFileResponse;

import f.GenderFormatter;

/**
 * Six upload slots and six status slots. Every status starts as Empty, while the uploads and
 * pageNumber start as null.
 */
public final class AttachmentsFormState extends BaseViewModel {
    public Integer pageNumber;
    public UploadFileResponse firstUpload;
    public UploadFileResponse secondUpload;
    public UploadFileResponse thirdUpload;
    public UploadFileResponse fourthUpload;
    public UploadFileResponse fifthUpload;
    public UploadFileResponse sixthUpload;
    public final GenderFormatter repository;
    public ContactUsState statusOne;
    public ContactUsState statusTwo;
    public ContactUsState statusThree;
    public ContactUsState statusFour;
    public ContactUsState statusFive;
    public ContactUsState statusSix;

    public AttachmentsFormState(GenderFormatter repository) {
        this.repository = repository;
        // All six statuses start as the same Empty constant.
        ContactUsState empty = ContactUsState.Empty;
        this.statusOne = empty;
        this.statusTwo = empty;
        this.statusThree = empty;
        this.statusFour = empty;
        this.statusFive = empty;
        this.statusSix = empty;
    }
}
