/*
 * Stand-in for the document reader's root-check library (com.ralnevio.common.utils.rcheck.
 * YpplNative), built as lib_1520258810_.so: the name YpplNative loads,
 * NativeCore.getString(1520258810), is the token "_1520258810_". Its real code is not in the
 * tree. It supplies no indicators, so the checks find nothing: no paths, packages, binary or
 * module names, no keyword hit, not an emulator. checkRtd counts the given files that exist.
 */
#include <jni.h>
#include <sys/stat.h>

#define YN(name) Java_com_ralnevio_common_utils_rcheck_YpplNative_##name

static jobjectArray noStrings(JNIEnv *env) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

JNIEXPORT jint JNICALL YN(m)(JNIEnv *env, jclass cls, jstring keyword) {
    return 0;
}

JNIEXPORT jstring JNICALL YN(binS)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL YN(getMName)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jobjectArray JNICALL YN(getPaths)(JNIEnv *env, jclass cls) {
    return noStrings(env);
}

/* How many of the given files (the root binary in each of the paths) exist. */
JNIEXPORT jint JNICALL YN(checkRtd)(JNIEnv *env, jclass cls, jobjectArray paths) {
    jint found = 0;
    jsize count = paths == NULL ? 0 : (*env)->GetArrayLength(env, paths);
    for (jsize i = 0; i < count; i++) {
        jstring path = (jstring) (*env)->GetObjectArrayElement(env, paths, i);
        const char *p = path == NULL ? NULL : (*env)->GetStringUTFChars(env, path, NULL);
        if (p != NULL) {
            struct stat st;
            found += stat(p, &st) == 0;
            (*env)->ReleaseStringUTFChars(env, path, p);
        }
    }
    return found;
}

/* The tag to look for in Build.TAGS: "\n", which no build's tags hold. */
JNIEXPORT jstring JNICALL YN(getTKeysN)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "\n");
}

JNIEXPORT jstring JNICALL YN(wC)(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jobjectArray JNICALL YN(pathsThatShouldNotBeWritable)(JNIEnv *env, jclass cls) {
    return noStrings(env);
}

JNIEXPORT jboolean JNICALL YN(EmDtc)(JNIEnv *env, jclass cls) {
    return JNI_FALSE;
}

JNIEXPORT jobjectArray JNICALL YN(knownRootAppsPackages)(JNIEnv *env, jclass cls) {
    return noStrings(env);
}
