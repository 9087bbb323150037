/*
 * Stand-in for the crash reporter's native library (com.appdynamics.eumagent.runtime.crashes),
 * built as lib_22568_.so: the name NativeCrashHandler loads, StringTable.get(22568), is the token
 * "_22568_". Its real code is not in the tree. NativeCrashHandler is out of the build (README), so
 * only ProcMapInfo.FileInfo's call is here: verifyFileStats does what it says, it compares a
 * path's device and inode with the given ones.
 */
#include <jni.h>
#include <sys/stat.h>
#include <sys/sysmacros.h>

JNIEXPORT jboolean JNICALL Java_com_appdynamics_eumagent_runtime_crashes_ProcMapInfo_00024FileInfo_verifyFileStats(
        JNIEnv *env, jobject self, jstring path, jint devMajor, jint devMinor, jlong inode) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) {
        return JNI_FALSE;
    }
    struct stat st;
    int rc = stat(p, &st);
    (*env)->ReleaseStringUTFChars(env, path, p);
    return rc == 0 && (jint) major(st.st_dev) == devMajor && (jint) minor(st.st_dev) == devMinor
           && (jlong) st.st_ino == inode;
}
