/*
 * Runs one download from a PdfDownloader as a resumable coroutine body. create builds a fresh
 * instance bound to the same downloader, invoke runs it with Unit, and invokeSuspend passes the
 * downloader's url to PdfDownloader.download. The label field records where to resume, so a
 * suspended download comes back here with its outcome.
 */
package com.rajat.pdfviewer;

import app.strings.StringTable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.rajat.pdfviewer.PdfDownloader$1",
        f = "PdfDownloader.kt",
        l = {34},
        m = "invokeSuspend"
)
public final class PdfDownloadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Resume point: 0 before the download starts, 1 once it has been requested; any other value is
    // rejected by the default branch.
    public int label;
    public final PdfDownloader downloader;

    public PdfDownloadContinuation(PdfDownloader downloader, kotlin.coroutines.Continuation<? super PdfDownloadContinuation> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.downloader = downloader;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new PdfDownloadContinuation(this.downloader, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PdfDownloadContinuation) this.create(scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);

                PdfDownloader downloader = this.downloader;
                String url = downloader.url;

                // Set before the call so that, if download suspends, the later resumption lands in
                // case 1 instead of starting a second download.
                this.label = 1;
                if (PdfDownloader.download(downloader, url, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // Rethrows a failed download's exception to the caller; a successful result is
                // discarded and Unit is returned.
                ResultKt.throwOnFailure($result);
                break;
            default:
               throw new IllegalStateException(StringTable.lookup(10907));
        }
        return Unit.INSTANCE;
    }
}
