/*
 * Coroutine continuation for a suspending upload in AttachmentsFragment: it holds the fragment,
 * file and result across a suspension and, on resume, calls uploadFile again with itself.
 */
package app.fenvoza.attachments;

import java.io.File;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.fenvoza.attachments.AttachmentsFragment", f = "AttachmentsFragment.kt", l = {303, 303}, m = "submitAttachment")
public final class SubmitAttachmentContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AttachmentsFragment owner;
    public File file;
    public Object result;
    public int stateBits;
    public final AttachmentsFragment outer;

    public SubmitAttachmentContinuation(AttachmentsFragment outer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the label's sign bit is the Kotlin coroutine mark of a resumed call, which is
        // why null is passed for the file.
        this.stateBits |= Integer.MIN_VALUE;
        return this.outer.uploadFile((File) null, this);
    }
}
