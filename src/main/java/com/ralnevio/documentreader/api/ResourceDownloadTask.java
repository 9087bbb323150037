/*
 * Downloads a resource file for the app in the background and installs it under storagePath. It
 * fetches an info document from a URL built around the package name and turns the body into a JSON
 * description through UpdateClient.buildSignedRequest. It then either stops when the description's
 * enabled flag is false, or streams the file from the described base URL into a temporary file.
 * The base URL and checksum are kept in shared preferences, so an interrupted download of the same
 * resource resumes from the temporary file's length. After a checksum check the file is copied
 * into place, and each outcome goes to UpdateClient.notifyResult.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnevio.documentreader.api.internal.utils.FileHashUtils;
import com.miterel.biometricselfenrolment.presentation.lorverix.LorveRixActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import app.api.errors.ErrorCodeException;
import files.Asn1Parser;
import text.StringFormatter;
import logging.AppLogger;
import strings.StringLookup;

public final class ResourceDownloadTask implements Runnable {
    public final UpdateClient client;
    public final LorveRixActivity activity;
    public final LorveRixSession session;

    public ResourceDownloadTask(UpdateClient client, LorveRixActivity activity, LorveRixSession session) {
        this.client = client;
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void run() {
        LorveRixSession session = this.session;
        String targetDir = StringLookup.get(1305328221);
        String enabledKey = StringLookup.get(641343601);
        String tempDir = StringLookup.get(1777221156);
        UpdateClient client = this.client;
        String storagePath = client.storagePath;
        StringBuilder builder = new StringBuilder(StringLookup.get(1650517429));
        Context context = this.activity;
        // The same package query string is used in the info URL and appended to the download URL.
        String packageQuery = builder.append(context.getPackageName()).toString();
        SharedPreferences preferences = context.getSharedPreferences(StringLookup.get(1463348457), 0);
        String infoUrl = StringFormatter.format(StringLookup.get(289198659), packageQuery);
        String targetName = StringLookup.get(147069525);
        String tempName = StringLookup.get(1615175252);
        String urlKey = StringLookup.get(1064966979);
        // Base URL and checksum saved by an earlier, unfinished run; both are null on a first run.
        String storedUrl = preferences.getString(urlKey, null);
        String checksumKey = StringLookup.get(1759734519);
        String storedChecksum = preferences.getString(checksumKey, null);

        HttpURLConnection connection = null;
        HttpURLConnection downloadConnection = null;
        BufferedReader reader = null;
        FileOutputStream output = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(infoUrl).openConnection();
            // Any status other than 200 reports error 7 without downloading.
            if (connection.getResponseCode() == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                // Returns null for a body that is not JSON, in which case nothing is downloaded.
                String info = client.buildSignedRequest(response.toString());
                File file = new File(storagePath + tempDir, tempName);
                long offset;
                if (file.exists()) {
                    // The length of a partial file left by an earlier run becomes the resume
                    // offset.
                    offset = file.length();
                } else {
                    offset = 0L;
                }
                new File(storagePath + tempDir).mkdirs();
                if (info != null && !info.isEmpty()) {
                    JSONObject object = new JSONObject(info);
                    // A present but false enabled flag ends the task as a success with a message;
                    // an absent flag lets the download go ahead.
                    if (object.has(enabledKey) && !object.optBoolean(enabledKey)) {
                        UpdateClient.notifyResult(true, StringLookup.get(340461085), null, session);
                        return;
                    }
                    String baseUrl = object.optString(StringLookup.get(1186276872));
                    String checksum = object.optString(StringLookup.get(1514887949));
                    downloadConnection = (HttpURLConnection) new URL(baseUrl + packageQuery).openConnection();
                    // Resumes only when both the URL and the checksum match the stored pair, and
                    // then asks for data from the current offset through a request header.
                    // Otherwise the new pair is saved and the partial file is discarded.
                    if (baseUrl.equals(storedUrl) && checksum.equals(storedChecksum)) {
                        // same resource as before: resume the partial download
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        downloadConnection.setRequestProperty(StringLookup.get(1187393983),
                                StringLookup.get(1091382263) + offset + StringLookup.get(561715849));
                    } else {
                        preferences.edit().putString(urlKey, baseUrl).putString(checksumKey, checksum).apply();
                        file.delete();
                        offset = 0L;
                    }
                    downloadConnection.connect();
                    int contentLength = downloadConnection.getContentLength();
                    // Opened in append mode so resumed bytes follow the kept partial data; after a
                    // reset the file was deleted, so it starts empty.
                    output = new FileOutputStream(file, true);
                    input = downloadConnection.getInputStream();
                    byte[] buffer = new byte[1024];
                    // Progress counts from the offset, and the total adds the offset to the
                    // response length. With an offset of 4096 and a content length of 6144, the
                    // first 1024-byte read reports 5120 of 10240.
                    double downloaded = offset;
                    while (true) {
                        int read = input.read(buffer);
                        // read returns -1 at the end of the stream; the loop also stops on 0.
                        if (read <= 0) {
                            break;
                        }
                        downloaded += read;
                        client.reportProgress((int) downloaded, (int) (contentLength + offset), session);
                        output.write(buffer, 0, read);
                    }
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                    // On a checksum match the file is copied into the target directory and success
                    // is reported; a mismatch reports error 9 and installs nothing.
                    if (FileHashUtils.verify(file, checksum)) {
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        new File(storagePath + targetDir).mkdirs();
                        Asn1Parser.copyFile(file, new File(storagePath + targetDir + targetName));
                        UpdateClient.notifyResult(true, null, null, session);
                    } else {
                        String message = StringLookup.get(713429358);
                        UpdateClient.notifyResult(false, null, new ErrorCodeException(9, message), session);
                    }
                    // Runs for both outcomes: the temporary file and the stored pair are removed,
                    // so the next run starts from scratch instead of resuming.
                    file.delete();
                    preferences.edit().remove(urlKey).remove(checksumKey).apply();
                }
            } else {
                String message = StringLookup.get(1200297056);
                UpdateClient.notifyResult(false, null, new ErrorCodeException(7, message), session);
            }
        } catch (Exception e) {
            ((AppLogger) ReaderSession.getInstance().logger).getClass();
            // Any exception, including JSON and I/O errors, reports error 5 with the exception's
            // message, which may be null.
            UpdateClient.notifyResult(false, null, new ErrorCodeException(5, e.getMessage()), session);
        } finally {
            // Each resource is released on its own, and a failing close is only logged, so the
            // rest still close.
            if (connection != null) {
                connection.disconnect();
            }
            if (downloadConnection != null) {
                downloadConnection.disconnect();
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    ((AppLogger) ReaderSession.getInstance().logger).getClass();
                }
            }
        }
    }
}
