/*
 * Stand-in for the fingerprint scanner SDK's licence library (com.telvenor.aaprintscannerlic.
 * LicenseLib), built as lib_491479632_.so: the name that LicenseLib loads, NativeCore.lookup(491479632),
 * is the token "_491479632_". Its real code is not in the tree.
 *
 * The licence check stays in force: CheckLicense always refuses (licence missing when the licence
 * folder holds no file, else not valid), no licence data is made or saved, InitHandle gives no
 * handle, and GetLastError reports the refusal.
 */
#include <jni.h>
#include <dirent.h>
#include <string.h>

#define LIC(name) Java_com_telvenor_aaprintscannerlic_LicenseLib_##name

/* LicenseLib.checkLicense reads -13783 as "missing" and any other negative value as "not valid". */
#define LIC_MISSING (-13783)
#define LIC_REFUSED (-1)

static jint lastError = LIC_REFUSED;

static int holdsAFile(JNIEnv *env, jstring dirPath) {
    if (dirPath == NULL) {
        return 0;
    }
    const char *path = (*env)->GetStringUTFChars(env, dirPath, NULL);
    if (path == NULL) {
        return 0;
    }
    DIR *dir = opendir(path);
    (*env)->ReleaseStringUTFChars(env, dirPath, path);
    int found = 0;
    if (dir != NULL) {
        struct dirent *entry;
        while (!found && (entry = readdir(dir)) != NULL) {
            found = strcmp(entry->d_name, ".") != 0 && strcmp(entry->d_name, "..") != 0;
        }
        closedir(dir);
    }
    return found;
}

JNIEXPORT void JNICALL LIC(CacheDeviceInfo)(JNIEnv *env, jclass cls, jobject context) {
}

JNIEXPORT jint JNICALL LIC(CheckLicense)(JNIEnv *env, jclass cls, jstring externalToken, jstring licPath) {
    lastError = holdsAFile(env, licPath) ? LIC_REFUSED : LIC_MISSING;
    return lastError;
}

JNIEXPORT jint JNICALL LIC(SaveLicData)(JNIEnv *env, jclass cls, jstring licensePath, jbyteArray licBytes) {
    lastError = LIC_REFUSED;
    return lastError;
}

JNIEXPORT jbyteArray JNICALL LIC(GenerateAAFile)(JNIEnv *env, jclass cls, jstring externalToken) {
    lastError = LIC_REFUSED;
    return NULL;
}

JNIEXPORT jlong JNICALL LIC(InitHandle)(JNIEnv *env, jobject self, jstring logPath) {
    lastError = LIC_REFUSED;
    return 0;
}

JNIEXPORT jbyteArray JNICALL LIC(GenerateLic1)(JNIEnv *env, jobject self, jlong handle, jbyteArray aaFile) {
    lastError = LIC_REFUSED;
    return NULL;
}

JNIEXPORT void JNICALL LIC(DeinitHandle)(JNIEnv *env, jobject self, jlong handle) {
}

JNIEXPORT jint JNICALL LIC(GetLastError)(JNIEnv *env, jobject self) {
    return lastError;
}
