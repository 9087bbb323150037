/*
 * Reaches the native wrapper only through reflection. getNativeInstance calls a static
 * NativeWrapper method named by a NativeCore string and throws NullPointerException when that call
 * returns null. processImages converts each CoreImageData to an ImageResult, stores them in an
 * array of that class and invokes a five-parameter method on the instance, while processData
 * invokes a four-parameter method. The two nested interfaces describe send callbacks.
 */
package com.ralnevio.documentreader.api;

import android.content.Context;

import androidx.annotation.Keep;

import com.ralnevio.common.http.RequestResponseData;
import com.ralnevio.core.NativeWrapper;

import java.lang.reflect.Array;

import reflection.ReflectionUtils;
import app.strings.NativeCore;

public final class CoreWrapper {

    @Keep
    public interface DataTransceiver {
        RequestResponseData send(RequestResponseData requestResponseData);
    }

    @Keep
    public interface DataTransceiverWrapper {
        Object send(Object obj);
    }

    public static String processImages(int processParam, CoreImageData[] datas, String params) {
        // The array's component type is taken from getImageResultClass, so newInstance.getClass()
        // matches the array parameter type used in the method lookup below.
        Object[] newInstance = (Object[]) Array.newInstance(CoreImageData.getImageResultClass(), datas.length);
        for (int index = 0; index < datas.length; index++) {
            Array.set(newInstance, index, datas[index].getImageResult());
        }
        Object nativeInstance = getNativeInstance();
        Class[] parameterTypes = {Context.class, int.class, newInstance.getClass(), String.class, byte[].class};
        // The Context argument is passed as null here, and so is the trailing byte array.
        return (String) ReflectionUtils.invokeMethod(nativeInstance, ReflectionUtils.findMethodForObject(nativeInstance, NativeCore.getString(19944940), parameterTypes), null, processParam, newInstance, params, null);
    }

    public static String processData(Context context, int processParam, byte[] bytes, String params) {
        Object nativeInstance = getNativeInstance();
        Class[] parameterTypes = {Context.class, int.class, byte[].class, String.class};
        return (String) ReflectionUtils.invokeMethod(nativeInstance, ReflectionUtils.findMethodForObject(nativeInstance, NativeCore.getString(1725611819), parameterTypes), context, processParam, bytes, params);
    }

    public static Object getNativeInstance() {
        Object invokeMethod = ReflectionUtils.invokeMethod(null, ReflectionUtils.findMethod(NativeWrapper.class, NativeCore.getString(1417769779)));
        if (invokeMethod != null) {
            return invokeMethod;
        }
        throw new NullPointerException(NativeCore.getString(1193240258));
    }
}
