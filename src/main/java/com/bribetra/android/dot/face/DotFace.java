/*
 * Manages one process-wide face engine: initialization and shutdown run on a single background
 * thread and report their outcome through a listener. Initialization prepares a folder in the
 * app's private files directory, copies model resources into it when a file is missing or its
 * digest differs from the bundled one, configures and licenses the engine with that folder, then
 * creates the shared face handler. Shutdown closes that handler and terminates the engine. An
 * atomic flag records the state, and a second init or a close in the wrong state is reported as a
 * failure rather than thrown.
 */
package com.bribetra.android.dot.face;

import async.NoAuthTokenSource;

import face.ConfigButton;
import app.face.FaceHandlerProvider;
import app.face.SolverResource;

import android.content.Context;
import android.content.res.Resources;

import com.bribetra.iface.FaceHandler;
import com.bribetra.iface.IFace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.strings.NativeCore;

// Компонент отвечает за создание новго обьекта ядра, а также управление его жизненным циклом .
// Содержит в себе информацию о узле поиска лица и  данные про целостность развертывания модели
public class DotFace {

    private static final String FOLDER_NAME_DOT = null;

    private static final String TAG;

    static {
        NativeCore.register(DotFace.class, 572);
        final String tagSuffix = NativeCore.getString(1570105702);
        // The tag is the second string followed by the suffix string.
        TAG = NativeCore.getString(336068209).concat(tagSuffix);
    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first getInstance
     * call; class initialization by the JVM makes that happen once.
     */
    public static class Holder {
        private static final DotFace INSTANCE = new DotFace();

        private Holder() {
        }
    }

    private DotFace() {
    }

    /**
     * Entry point used by DotFaceDispatchTask with taskId 0; it runs the close synchronously on
     * whichever thread calls it.
     */
    public static void runCloseAsync(final DotFace dotFace, final CloseListener listener) {
        dotFace.runCloseSafely(listener);
    }

    /**
     * Runs initialization synchronously on the calling thread, with no parameters object.
     */
    public static void runInitAsync(final DotFace dotFace, final Context context, final byte[] license,
                                    final InitializationListener listener) {
        dotFace.runInitSafely(context, license, listener);
    }

    /**
     * The engine is terminated only after the handler is closed, and the flag is cleared only
     * after both steps return; if either throws, the flag stays true and closeSafely reports the
     * failure.
     */
    private void close(final CloseListener listener) {
        if (!initialized.get()) {
            listener.onFailure(new CloseException(NativeCore.getString(372196135)));
            return;
        }

        closeFaceHandler();

        terminateIFace();

        initialized.set(false);
        listener.onSuccess();
    }

    private void closeFaceHandler() {
        final FaceHandler faceHandler = FaceHandlerProvider.faceHandler;
        // Closing and clearing the shared static handler happen under the FaceHandlerProvider
        // class lock.
        synchronized (FaceHandlerProvider.class) {
            FaceHandlerProvider.faceHandler.close();
            FaceHandlerProvider.faceHandler = null;
        }
    }

    /**
     * Any exception from close becomes a CloseException with the original as its cause and is
     * delivered to onFailure instead of propagating to the executor.
     */
    private void closeSafely(final CloseListener listener) {
        try {
            close(listener);
        } catch (final Exception e) {
            listener.onFailure(new CloseException(NativeCore.getString(1531802305), e));
        }
    }

    private void createDotFolderInFileSystemIfDoesNotExist() {
        if (!dotFolder.exists()) {
            dotFolder.mkdir();
        }
    }

    private void createDotFolderInstance(final Context context) {
        // Lives under context.getFilesDir(), the app's internal storage.
        dotFolder = new File(context.getFilesDir(), NativeCore.getString(884445377));
    }

    private void createFaceHandler(final DotFaceParameters parameters) {
        FaceHandlerProvider.getOrCreateFaceHandler(parameters);
    }

    // Копирует модели из ресурсов в папку моделей, если файла нет или его хеш не совпадает с ожидаемым
    private String deployIFaceModels(final Resources resources) throws IOException, NoSuchAlgorithmException {
        final MessageDigest messageDigest = MessageDigest.getInstance(NativeCore.getString(1172550094));
        final File modelsDir = new File(dotFolder, NativeCore.getString(1848907416));
        if (!modelsDir.exists()) {
            modelsDir.mkdir();
        }
        // Each model is checked independently, so only missing or changed files are rewritten.
        for (final SolverResource model : SolverResource.values()) {
            final File modelFile = new File(modelsDir, model.getFilename());
            final int checksumResId = model.getDigestResourceId();
            final boolean upToDate;
            if (modelFile.exists()) {
                // The expected digest is read into a buffer sized to the algorithm's digest
                // length.
                final byte[] expectedDigest = new byte[messageDigest.getDigestLength()];
                try (InputStream checksumStream = resources.openRawResource(checksumResId)) {
                    checksumStream.read(expectedDigest);
                }
                final byte[] actualDigest;
                try (InputStream fileStream = new FileInputStream(modelFile)) {
                    final byte[] buffer = new byte[32768];
                    int read;
                    while ((read = fileStream.read(buffer)) != -1) {
                        messageDigest.update(buffer, 0, read);
                    }
                    // digest() also resets the MessageDigest, which lets the same instance be
                    // reused for the next model.
                    actualDigest = messageDigest.digest();
                }
                upToDate = Arrays.equals(expectedDigest, actualDigest);
            } else {
                upToDate = false;
            }
            if (!upToDate) {
                // Overwrites the model file by streaming the raw resource in 32 KB chunks.
                try (InputStream modelStream = resources.openRawResource(model.getResourceId());
                     OutputStream outputStream = new FileOutputStream(modelFile)) {
                    final byte[] buffer = new byte[32768];
                    int read;
                    while ((read = modelStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, read);
                    }
                }
            }
        }
        // This absolute path is what initWithLicence receives as the models location.
        return modelsDir.getAbsolutePath();
    }

    /**
     * Singleton get instance for method
     *
     * @return instance
     */
    public static DotFace getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Позволяет получить версию сборки ядра
     */
    public static String getVersionName() {
        return NativeCore.getString(798413844);
    }

    /**
     * Steps run in a fixed order: the folder must exist before models are deployed into it, and
     * the engine is licensed before the handler is created. The flag is set only after all of them
     * succeed, so an exception leaves it false and init can be retried.
     */
    private void init(final Context context, final byte[] license, final DotFaceParameters parameters,
                      final InitializationListener listener) throws IOException, NoSuchAlgorithmException {
        if (initialized.get()) {
            listener.onFailure(new InitializationException(NativeCore.getString(852323827)));
            return;
        }

        setupDotFolder(context);

        initIFace(context.getResources(), license);

        createFaceHandler(parameters);

        initialized.set(true);

        listener.onSuccess();
    }

    private void initIFace(final Resources resources, final byte[] license)
            throws IOException, NoSuchAlgorithmException {
        Objects.toString(IFace.getInstance().getVersion());

        // Both engine parameters are set before initWithLicence, which is called last, after
        // models are deployed.
        IFace.getInstance().setParam(NativeCore.getString(869986059), NativeCore.getString(1708867860));

        IFace.getInstance().setParam(NativeCore.getString(1822210677), NativeCore.getString(1134287382));

        final String modelsDirPath = deployIFaceModels(resources);

        IFace.getInstance().initWithLicence(license, modelsDirPath);
    }

    /**
     * Wraps any exception from init, including IO and digest errors, into an
     * InitializationException passed to the listener.
     */
    private void initSafely(final Context context, final byte[] license, final DotFaceParameters parameters,
                            final InitializationListener listener) {
        try {
            init(context, license, parameters, listener);
        } catch (final Exception e) {
            final InitializationException exception =
                    new InitializationException(NativeCore.getString(1316838334), e);
            listener.onFailure(exception);
        }
    }

    private void runCloseSafely(final CloseListener listener) {
        closeSafely(listener);
    }

    private void runInitSafely(final Context context, final byte[] license, final InitializationListener listener) {
        // This path always passes null parameters to createFaceHandler.
        initSafely(context, license, null, listener);
    }

    private void setupDotFolder(final Context context) {
        createDotFolderInstance(context);
        createDotFolderInFileSystemIfDoesNotExist();
    }

    private void terminateIFace() {
        IFace.getInstance().terminate();
    }

    public void closeAsync(final CloseListener listener) {
        // Queues a DotFaceDispatchTask with taskId 0, which calls runCloseAsync on the executor
        // thread, after any earlier queued init.
        executor.execute(new DotFaceDispatchTask(0, this, listener));
    }

    public String getLicenseId() {
        return IFace.getInstance().getHardwareId();
    }

    public void initAsync(final Context context, final byte[] license, final InitializationListener listener) {
        // Queues a NoAuthTokenSource task carrying this instance, the context, the license, the
        // listener and the value 1.
        executor.execute(new NoAuthTokenSource(this, context, license, listener, 1));
    }

    public boolean isInitialized() {
        // The atomic flag can be read from any thread while the worker updates it.
        return initialized.get();
    }

    public void initAsync(final Context context, final byte[] license, final DotFaceParameters parameters,
                          final InitializationListener listener) {
        // Same as the other initAsync but passes the given parameters through to handler creation.
        executor.execute(() -> initSafely(context, license, parameters, listener));
    }

    /**
     * Unchecked and handed to the listener, not thrown to the caller.
     */
    public static class CloseException extends RuntimeException {

        public CloseException(final String message) {
            super(message);
        }

        public CloseException(final String message, final Throwable cause) {
            super(message, cause);
        }

    }

    public interface CloseListener {

        void onFailure(final CloseException e);

        void onSuccess();

    }

    public static class InitializationException extends RuntimeException {

        public InitializationException(final String message) {
            super(message);
        }

        public InitializationException(final String message, final Throwable cause) {
            super(message, cause);
        }

    }

    public interface InitializationListener {

        void onFailure(final InitializationException e);

        void onSuccess();

    }

    /**
     * Shared between caller threads and the executor thread, hence atomic.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();

    private final ConfigButton ifaceModelDeployerFactory = new ConfigButton();

    // Используется для Создание одного потока для выполнения задач
    // Задачи выполняются последовательно
    private final Executor executor = Executors.newSingleThreadExecutor();

    // Используется для установки пути до директории, в котором находятся файлы сдк
    private File dotFolder;


}
