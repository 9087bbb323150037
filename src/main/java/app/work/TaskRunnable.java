/*
 * One Runnable type carries four unrelated jobs selected by kind, with target, context and data
 * cast to whatever that kind expects. Kind 0 completes a future from a block unless a shared flag
 * is set. Kind 1 waits for a resolve result, then updates a TaskRegistry and its listeners. Kind 2
 * refreshes a database file from app assets and reports back on the main thread, and other kinds
 * call SingleThreadIoEventLoop.c. Fields of the wrong types for a kind fail with
 * ClassCastException at run time.
 */
package app.work;

import app.async.Listener;
import app.async.Pending;
import app.async.TaskRegistry;
import androidx.core.content.ContextCompat;
import kotlin.jvm.functions.Function0;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.interop.Strings;
import app.logging.ReaderLogger;
import app.util.Preconditions2;
import app.work.spec.WorkKey;

import camera.ResultQueue;

import com.ralnevio.documentreader.api.Y_2;
import com.ralnevio.documentreader.api.DocumentReader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import io.netty.channel.IoHandle;
import io.netty.channel.SingleThreadIoEventLoop;
import io.netty.util.concurrent.Promise;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRunnable implements Runnable {
    public final Object context;
    public final Object data;
    public final int kind;
    public final Object target;

    /**
     * Builds a kind-2 task from the reader, the context used for assets and preferences, and the
     * callback that is later posted on the main thread.
     */
    public TaskRunnable(com.ralnevio.documentreader.api.DocumentReaderBase documentReaderBase, Context context, ResultQueue queue, com.ralnevio.documentreader.api.DocumentReaderBase.ResultCallback obj2) {
        this.kind = 2;
        this.target = documentReaderBase;
        this.context = context;
        this.data = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.target;
                CallbackToFutureAdapter.Completer resolveScope = (CallbackToFutureAdapter.Completer) this.context;
                Function0 function = (Function0) this.data;
                // The flag is checked once before invoking, so setting it later does not stop a
                // block that is already running.
                if (!atomicBoolean.get()) {
                    try {
                        // Any Throwable from the block, errors included, completes the future
                        // exceptionally instead of escaping the executor thread.
                        resolveScope.set(function.invoke());
                    } catch (Throwable th) {
                        resolveScope.setException(th);
                    }
                }
            }
            case 1 -> {
                TaskRegistry taskRegistry = (TaskRegistry) this.target;
                Resolver.ResolveFuture resolveFuture = (Resolver.ResolveFuture) this.context;
                Pending pending = (Pending) this.data;
                boolean z = true;
                try {
                    // This blocks until the future finishes; if the wait is interrupted or the
                    // future fails, z keeps its default of true.
                    z = ((Boolean) resolveFuture.future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException unused) {
                }
                synchronized (taskRegistry.lock) {
                    WorkKey checkKey = Preconditions2.checkKey(pending.key);
                    String str = checkKey.name;
                    // Removing only when the name still maps to this same pending object leaves a
                    // newer entry under that name in place.
                    if (taskRegistry.get(str) == pending) {
                        taskRegistry.remove(str);
                    }
                    WorkLogger.getInstance().getClass();
                    // Every listener is notified with the key and result while the registry lock
                    // is still held.
                    Iterator it = taskRegistry.listeners.iterator();
                    while (it.hasNext()) {
                        ((Listener) it.next()).onResolved(checkKey, z);
                    }
                }
            }
            case 2 -> {
                boolean hasNfcDevice;
                com.ralnevio.documentreader.api.DocumentReaderBase documentReaderBase = (com.ralnevio.documentreader.api.DocumentReaderBase) this.target;
                Context context = (Context) this.context;
                com.ralnevio.documentreader.api.DocumentReaderBase.ResultCallback obj2 = (com.ralnevio.documentreader.api.DocumentReaderBase.ResultCallback) this.data;
                String dataPath = documentReaderBase.dataPath;
                ServiceLocator.registry.getClass();
                File file = new File(Strings.concat(dataPath, "/db.dat"));
                int versionCode = 0;
                try {
                    // If the package lookup fails, versionCode stays 0, which does not exceed a
                    // stored code of 0 or more, so only a missing file then triggers the refresh.
                    versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException unused) {
                    ((ReaderLogger) DocumentReader.instance().data).getClass();
                }
                int lastVersionCode = PreferenceManager.getDefaultSharedPreferences(context).getInt("version_code", 0);
                // The current code is saved before the refresh runs, so a failed copy is retried
                // on a later run only because the file is still missing. Example: stored 41 and
                // installed 42 refreshes once; on the next run both are 42 and the file exists, so
                // the refresh is skipped.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("version_code", versionCode).apply();
                // Refresh the bundled database after an app update or when it is missing
                if (versionCode > lastVersionCode || !file.exists()) {
                    if (dataPath != null) {
                        File file2 = new File(dataPath);
                        if (file2.exists()) {
                            ((ReaderLogger) DocumentReader.instance().data).getClass();
                            File[] listFiles = file2.listFiles();
                            if (listFiles != null) {
                                if (listFiles.length > 0) {
                                    for (File file3 : listFiles) {
                                        if (file3.getName().equals("db.dat")) {
                                            try {
                                                // An existing db.dat is deleted only when the
                                                // bundled assets hold a replacement, so the copy
                                                // below can restore it.
                                                if (Arrays.asList(context.getAssets().list("Regula")).contains(file3.getName())) {
                                                    ((ReaderLogger) DocumentReader.instance().data).getClass();
                                                    file3.delete();
                                                }
                                            } catch (IOException unused2) {
                                                ((ReaderLogger) DocumentReader.instance().data).getClass();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            ((ReaderLogger) DocumentReader.instance().data).getClass();
                            file2.mkdirs();
                        }
                    }
                    // This check runs after the deletion above, so a file just removed is copied
                    // fresh from the assets.
                    if (!file.exists()) {
                        ((ReaderLogger) DocumentReader.instance().data).getClass();
                        File file4 = new File(Strings.concat(dataPath, "/db.dat"));
                        try {
                            if (context.getAssets().list("Regula") != null
                                    && Arrays.asList(context.getAssets().list("Regula")).contains("db.dat")) {
                                try (InputStream open = context.getAssets().open("Regula/db.dat");
                                        FileOutputStream fileOutputStream = new FileOutputStream(file4)) {
                                    byte[] bArr = new byte[1024];
                                    // Copies in 1024-byte chunks until read returns -1;
                                    // try-with-resources closes both streams even when a write
                                    // fails.
                                    for (int read = open.read(bArr); read != -1; read = open.read(bArr)) {
                                        fileOutputStream.write(bArr, 0, read);
                                    }
                                }
                            }
                        } catch (IOException unused4) {
                            ((ReaderLogger) DocumentReader.instance().data).getClass();
                            // On an I/O failure the partly written file is removed, so the next
                            // run sees it as missing and copies it again.
                            file4.delete();
                        }
                    }
                }
                // The flag passed back is simply whether documentReaderBase.n.d is non-null.
                if (documentReaderBase.n.d != null) {
                    hasNfcDevice = true;
                } else {
                    hasNfcDevice = false;
                }

                // The callback result is delivered on the main thread through the context's main
                // executor, after all file work on this thread has finished.
                ContextCompat.getMainExecutor(context).execute(new com.ralnevio.documentreader.api.j_2(obj2, hasNfcDevice));
            }
            default -> SingleThreadIoEventLoop.c((SingleThreadIoEventLoop) this.target, (IoHandle) this.context, (Promise) this.data);
        }
    }

    /**
     * General constructor for kind 0, kind 1 and the default branch; the argument order is target,
     * context, data, then kind.
     */
    public TaskRunnable(Object target, Object context, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.data = data;
    }
}
