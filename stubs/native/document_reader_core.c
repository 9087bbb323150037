/*
 * Stand-in for the document reader's core library (com.ralnevio.core.NativeWrapper), built as
 * lib_166209110_.so: the name NativeWrapper loads, NativeCore.getString(166209110), is the token
 * "_166209110_". The recognition engine is not rebuilt (its real code is not in the tree): every
 * call finds nothing. Processing and the chip read give no result (null), there are no images
 * (null bitmap, empty arrays), and the sender and certificates are taken and not used.
 */
#include <jni.h>

#define NW(name) Java_com_ralnevio_core_NativeWrapper_##name

JNIEXPORT jstring JNICALL NW(process)(JNIEnv *env, jclass cls, jobject context, jint param, jbyteArray bitmap, jstring fileName) {
    return NULL;
}

JNIEXPORT jstring JNICALL NW(processImgContainer)(JNIEnv *env, jclass cls, jobject context, jint param, jobjectArray images, jstring fileName, jbyteArray vidPath) {
    return NULL;
}

JNIEXPORT jstring JNICALL NW(readRfid)(JNIEnv *env, jobject self, jstring connectionParam) {
    return NULL;
}

JNIEXPORT jobject JNICALL NW(getImageResults)(JNIEnv *env, jclass cls, jobject context) {
    return NULL;
}

JNIEXPORT jobjectArray JNICALL NW(getDocumentImages)(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "android/graphics/Bitmap"), NULL);
}

JNIEXPORT jobjectArray JNICALL NW(getRichDocumentImages)(JNIEnv *env, jclass cls, jobject context) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "com/ralnevio/core/ImageResult"), NULL);
}

JNIEXPORT void JNICALL NW(setSender)(JNIEnv *env, jobject self, jobject sender) {
}

JNIEXPORT void JNICALL NW(addPKDCertificates)(JNIEnv *env, jobject self, jobjectArray certs) {
}

JNIEXPORT void JNICALL NW(clearPKDCertificates)(JNIEnv *env, jobject self) {
}
