/*
 * Drains the pending entries in the Crashes instance's map d. For each entry it enqueues the
 * stored request on channel a with the value 2. It can also attach a dump file read whole into
 * memory, and it then removes the entry and its backing file. A dump is looked for only when the
 * resolved exception's type matches a fixed native string.
 */
package com.microsoft.appcenter.crashes;

import channel.LogChannel;
import channel.QueuedLogChannel;

import logs.ExceptionModel;
import logs.TypedModel;

import payment.Attachment;
import payment.DumpPaths;
import app.payment.data.PaymentRequest;

import util.MapConverter;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.strings.NativeCore;

/**
 * Sends each pending error log, with its dump file as an attachment, and deletes the stored files.
 */
public final class a_2 implements Runnable {
    public final Crashes a;

    public a_2(Crashes crashes) {
        this.a = crashes;
    }

    @Override
    public final void run() {
        Crashes crashes = a;
        // An explicit iterator is used so each handled entry can be removed with iterator.remove()
        // during the loop. Removing through the map itself could break the iteration.
        for (Iterator<Map.Entry<UUID, Crashes.e_2>> iterator = crashes.d.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<UUID, Crashes.e_2> entry = iterator.next();
            PaymentRequest paymentRequest = entry.getValue().a;
            byte[] data = null;

            Attachment handledError = null;
            File minidumpFile = null;
            TypedModel exception = (ExceptionModel) entry.getValue().b.resolver;
            if (exception != null && NativeCore.getString(789637426).equals(exception.type)) {
                DumpPaths shippingAddress = paymentRequest.shippingAddress;
                String minidumpFilename = shippingAddress.primaryPath;
                shippingAddress.primaryPath = null;
                // secondaryPath is used only when primaryPath is null. Whichever path is taken is
                // cleared on the request before the request is enqueued.
                if (minidumpFilename == null) {
                    minidumpFilename = shippingAddress.secondaryPath;
                    shippingAddress.secondaryPath = null;
                }
                if (minidumpFilename != null) {
                    minidumpFile = new File(minidumpFilename);
                    // The buffer is sized from File.length() cast to int, so the whole dump is
                    // held in memory. A missing file gives length 0, and opening the stream then
                    // throws.
                    byte[] minidumpBytes = new byte[(int) minidumpFile.length()];
                    try {
                        try (FileInputStream fis = new FileInputStream(minidumpFile)) {
                            DataInputStream dis = new DataInputStream(fis);
                            dis.readFully(minidumpBytes);
                        }
                        data = minidumpBytes;
                    } catch (IOException e) {
                        minidumpFile.getAbsolutePath();
                    }

                    handledError = new Attachment();
                    handledError.data = data;
                    handledError.label = NativeCore.getString(1311139389);
                    handledError.name = NativeCore.getString(563078792);
                    handledError.timestamp = paymentRequest.timestamp;
                }
            }

            // The request is enqueued before any attachment, whatever happened with the dump.
            LogChannel channel = crashes.a;
            String group = NativeCore.getString(933724574);
            ((QueuedLogChannel) channel).enqueue(paymentRequest, group, 2);

            // Each attachment gets a fresh random id and uses the request's id as parentId, which
            // links it to the request just enqueued.
            if (handledError != null) {
                UUID id = paymentRequest.id;
                Iterable<Attachment> errorLogs = Collections.singleton(handledError);
                if (errorLogs == null) {
                    id.toString();
                } else {
                    for (Attachment errorLog : errorLogs) {
                        if (errorLog != null) {
                            errorLog.id = UUID.randomUUID();
                            errorLog.parentId = id;
                            if (errorLog.id == null || errorLog.parentId == null) {
                                continue;
                            }
                            if (errorLog.name == null) {
                                continue;
                            }
                            byte[] attachData = errorLog.data;
                            if (attachData == null) {
                                continue;
                            }
                            // Attachments larger than 7340032 bytes (7 × 1024 × 1024) are dropped
                            // without being enqueued.
                            if (attachData.length > 7340032) {
                                Locale locale = Locale.ENGLISH;
                                continue;
                            }
                            ((QueuedLogChannel) crashes.a).enqueue(errorLog, NativeCore.getString(1027599748), 1);
                        }
                    }

                }
                // The dump file is deleted whenever handledError exists, even if its data was
                // unreadable or too large and nothing was enqueued.
                minidumpFile.delete();
            }

            crashes.k.getClass();
            paymentRequest.id.toString();
            // The entry is removed from map d through the iterator. The file that
            // MapConverter.getFile resolves for the entry's key is then deleted; a null file is
            // skipped.
            iterator.remove();

            File file = MapConverter.getFile(entry.getKey(), NativeCore.getString(455125605));
            if (file != null) {
                file.getName();
                file.delete();
            }
        }
    }
}
