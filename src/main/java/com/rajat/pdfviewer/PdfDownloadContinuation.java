package com.rajat.pdfviewer;

import app.strings.StringTable;

import Dc.h;

import Lc.p_2;

import xc.k_2;
import xc.q;

@Dc.e_2(
        c = "com.rajat.pdfviewer.PdfDownloader$1",
        f = "PdfDownloader.kt",
        l = {34},
        m = "invokeSuspend"
)
public final class PdfDownloadContinuation extends h implements p_2 {
    public int label;
    public final PdfDownloader downloader;

    public PdfDownloadContinuation(PdfDownloader downloader, Bc.d_2<? super PdfDownloadContinuation> completion) {
        super(2, (Bc.d_2) completion);
        this.downloader = downloader;
    }

    @Override
    public final Bc.d_2 n(Bc.d_2 completion, Object value) {
        return new PdfDownloadContinuation(this.downloader, completion);
    }

    @Override
    public final Object m(Object scope, Object completion) {
        return ((PdfDownloadContinuation) this.n((Bc.d_2) completion, scope)).r(q.a);
    }

    @Override
    public final Object r(Object $result) {
        Cc.a_2 suspended = Cc.a_2.COROUTINE_SUSPENDED;
        // label records the resume point: 0 starts the download, 1 means the download suspended
        // and has now resumed.
        switch (this.label) {
            case 0:
                k_2.b($result);

                PdfDownloader downloader = this.downloader;
                String url = downloader.url;

                // Set before the call so that a later resume lands in case 1 instead of starting
                // the download again.
                this.label = 1;
                if (PdfDownloader.download(downloader, url, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                k_2.b($result);
                break;
            default:
               // Any other label means the continuation was resumed in a state it never enters.
               throw new IllegalStateException(StringTable.lookup(10907));
        }
        return q.a;
    }
}
