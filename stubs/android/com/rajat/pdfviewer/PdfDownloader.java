// Stand-in for the PDF viewer library's PdfDownloader (com.rajat.pdfviewer; the library is not
// served): fetches the PDF at url into a local file for PdfRendererView.
package com.rajat.pdfviewer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Stand-in for the PDF viewer library's downloader (com.rajat:pdf-viewer, not served by Maven
 * Central). Only the members the app's code calls: the url, and download, which its start
 * coroutine (PdfDownloadContinuation) runs. The download is done in the calling thread.
 */
public class PdfDownloader {
    public final String url;
    public final File target;

    public PdfDownloader(String url, File target) {
        this.url = url;
        this.target = target;
    }

    /** Copies the document at url into target; a failed fetch leaves no partial file. */
    public static Object download(PdfDownloader downloader, String url, Continuation<? super Unit> continuation) {
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(downloader.target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            downloader.target.delete();
            throw new UncheckedIOException(e);
        } finally {
            connection.disconnect();
        }
        return Unit.INSTANCE;
    }
}
