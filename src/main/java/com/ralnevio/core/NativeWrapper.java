/*
 * Wraps a native library for image processing, RFID reading, document image retrieval and PKD
 * certificates behind public methods, and keeps one lazily created instance. initNativeWrapper
 * keeps that instance only if the library loaded, so getNativeWrapper returns null until a load
 * has succeeded. Process and the image getters turn any Exception into null, while ReadRFID,
 * SetSender and the certificate methods let exceptions through. Native code calls back through a
 * RequestResponseTransceiver, which forwards each request by reflection to a method of the object
 * passed to SetSender.
 */
package com.ralnevio.core;

import app.text.ListFormatter;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.strings.NativeCore;

@Keep
public class NativeWrapper {
    /**
     * This is an inner class, so each transceiver is bound to a NativeWrapper instance and can use
     * its private reflection helpers.
     */
    @Keep
    public class RequestResponseTransceiver {
        Object callback;
        public RequestResponseTransceiver(Object callback) {
            this.callback = callback;
        }
        public RequestResponse send(RequestResponse inputRequestResponse)
        {
            // The method is looked up again on every send. It must be declared directly on the
            // callback's class, with a single Object parameter, or a NullPointerException is
            // thrown.
            Method method = getExecutionCallbackMethod(this.callback, NativeCore.getString(927191440), Object.class);
            // A failed invoke makes executeCallback return null. A result that is not a
            // RequestResponse throws ClassCastException here.
            return (RequestResponse)executeCallback(this.callback, method, inputRequestResponse);
        }
    }

    private final String DEBUG = NativeCore.getString(826699959);

    private native static String process(Context context, int processParam, byte[] bitmap, String fileName);
    private native static String processImgContainer(Context context, int processParam, ImageResult[] srcImages, String fileName, byte[] vidPath);

    private native String readRfid(String connectionParam);

    private native static Bitmap getImageResults(Context context);

    private native static Bitmap[] getDocumentImages(Context context);

    private native static ImageResult[] getRichDocumentImages(Context context);
    private native void setSender(RequestResponseTransceiver sender);

    private native void addPKDCertificates(PKDCertificate[] certs);

    private native void clearPKDCertificates();

    /**
     * Exception and UnsatisfiedLinkError are caught, so a failed load returns false.
     */
    private boolean init() {
        try {
            System.loadLibrary(NativeCore.getString(166209110));
            return true;
        } catch (Exception | UnsatisfiedLinkError e) {
            return false;
        }
    }

    private static NativeWrapper instance = null;

    /**
     * When the load fails the instance is reset to null, so a later call tries to load the library
     * again.
     */
    public static NativeWrapper initNativeWrapper() {
        if (instance == null) {
            instance = new NativeWrapper();

            if (!instance.init()) {
                instance = null;
            }
        }

        return instance;
    }

    /**
     * This never triggers a load, so it returns null until initNativeWrapper has succeeded.
     */
    public static NativeWrapper getNativeWrapper() {
        return instance;
    }

    public void setEnableLogs(boolean enable) {
    }

    public void SetSender(Object sender) {
        // Any object is accepted here. A callback without the expected method only fails later, at
        // the first send.
        this.setSender(new RequestResponseTransceiver(sender));
    }
    public void AddPKDCertificates(PKDCertificate[] certs) {
        this.addPKDCertificates(certs);
    }

    public void ClearPKDCertificates() {
        this.clearPKDCertificates();
    }

    public String Process(Context context, int processParam, byte[] bitmap, String fileName) {
        try {
            return process(context, processParam, bitmap, fileName);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * The last argument is passed to the native vidPath parameter.
     */
    public String Process(Context context, int processParam, ImageResult[] srcImages, String fileName, byte[] arrayBle) {
        try {
            return processImgContainer(context, processParam, srcImages, fileName, arrayBle);
        } catch (Exception e) {
            return null;
        }
    }

    public String ReadRFID(String connectionParam) {
        return readRfid(connectionParam);
    }

    public Bitmap GetImageResults(Context context) {
        try {
            return getImageResults(context);
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap[] GetDocumentImages(Context context) {
        try {
            return getDocumentImages(context);
        } catch (Exception e) {
            return null;
        }
    }

    public ImageResult[] GetRichDocumentImages(Context context) {
        try {
            return getRichDocumentImages(context);
        } catch (Exception e) {
            return null;
        }
    }

    private Object executeCallback(Object processor, Method executionMethod, Object... data) {
        try {
            return executionMethod.invoke(processor, data);
        } catch (IllegalAccessException e) {

            e.getMessage();
        } catch (InvocationTargetException e) {
            e.getMessage();
        }
        // null is returned after either reflection failure, as well as when the invoked method
        // itself returns null.
        return null;
    }

    private Method getExecutionCallbackMethod(Object processor, String methodName, Class<?>... parameterTypes) {
        Method executionMethod = null;
        try {
            Class c = Class.forName(processor.getClass().getName());

            // getDeclaredMethod finds only methods declared on that exact class, not inherited
            // ones. A missing method becomes a NullPointerException whose message names
            // methodName.
            executionMethod = c.getDeclaredMethod(methodName, parameterTypes);

        } catch (NoSuchMethodException e) {

            throw new NullPointerException(ListFormatter.format(NativeCore.getString(1363282327), methodName, NativeCore.getString(478478894)));
        } catch (ClassNotFoundException e) {
            throw new NullPointerException(NativeCore.getString(204429929) + processor.getClass().getName() + NativeCore.getString(1238096857));
        }
        return executionMethod;
    }
}
