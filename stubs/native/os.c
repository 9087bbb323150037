/*
 * Stand-in for libos.so, the native side of com.peltara.os.Os (its real code is not in the tree).
 * The calls do what their names say through the C library: open, lseek, read, close and lstat.
 * A failed call throws com.peltara.os.ErrnoException(call name, errno, strerror). The file
 * descriptors are java.io.FileDescriptor objects that hold the descriptor number.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define OS(name) Java_com_peltara_os_Os_##name

static void throwErrno(JNIEnv *env, const char *call, int err) {
    jclass cls = (*env)->FindClass(env, "com/peltara/os/ErrnoException");
    if (cls == NULL) {
        return;
    }
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Ljava/lang/String;ILjava/lang/String;)V");
    jobject e = (*env)->NewObject(env, cls, init, (*env)->NewStringUTF(env, call), err,
                                  (*env)->NewStringUTF(env, strerror(err)));
    if (e != NULL) {
        (*env)->Throw(env, (jthrowable) e);
    }
}

/* The JDK's FileDescriptor keeps its number in "fd", Android's in "descriptor". */
static jfieldID fdField(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "java/io/FileDescriptor");
    jfieldID field = (*env)->GetFieldID(env, cls, "fd", "I");
    if (field == NULL) {
        (*env)->ExceptionClear(env);
        field = (*env)->GetFieldID(env, cls, "descriptor", "I");
    }
    return field;
}

static int getFd(JNIEnv *env, jobject fd) {
    return fd == NULL ? -1 : (*env)->GetIntField(env, fd, fdField(env));
}

JNIEXPORT jobject JNICALL OS(fileOpen)(JNIEnv *env, jclass cls, jstring path, jint flags, jint mode) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) {
        return NULL;
    }
    int fd;
    do {
        fd = open(p, flags, mode);
    } while (fd < 0 && errno == EINTR);
    int err = errno;
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (fd < 0) {
        throwErrno(env, "open", err);
        return NULL;
    }
    jclass fdClass = (*env)->FindClass(env, "java/io/FileDescriptor");
    jobject result = (*env)->NewObject(env, fdClass, (*env)->GetMethodID(env, fdClass, "<init>", "()V"));
    if (result == NULL) {
        close(fd);
        return NULL;
    }
    (*env)->SetIntField(env, result, fdField(env), fd);
    return result;
}

JNIEXPORT jlong JNICALL OS(fileSeek)(JNIEnv *env, jclass cls, jobject fd, jlong offset, jint whence) {
    off_t result = lseek(getFd(env, fd), (off_t) offset, whence);
    if (result < 0) {
        throwErrno(env, "lseek", errno);
    }
    return (jlong) result;
}

/* buffer is a byte[] or a direct ByteBuffer; gives the count read, 0 at the end of the file. */
JNIEXPORT jint JNICALL OS(fileReadBytes)(JNIEnv *env, jclass cls, jobject fd, jobject buffer, jint offset, jint count) {
    int n = getFd(env, fd);
    jclass arrayClass = (*env)->FindClass(env, "[B");
    ssize_t got;
    if ((*env)->IsInstanceOf(env, buffer, arrayClass)) {
        jbyte *tmp = malloc(count > 0 ? count : 1);
        if (tmp == NULL) {
            throwErrno(env, "read", ENOMEM);
            return -1;
        }
        do {
            got = read(n, tmp, count);
        } while (got < 0 && errno == EINTR);
        if (got > 0) {
            (*env)->SetByteArrayRegion(env, (jbyteArray) buffer, offset, (jsize) got, tmp);
        }
        int err = errno;
        free(tmp);
        errno = err;
    } else {
        jbyte *base = (*env)->GetDirectBufferAddress(env, buffer);
        if (base == NULL) {
            throwErrno(env, "read", EINVAL);
            return -1;
        }
        do {
            got = read(n, base + offset, count);
        } while (got < 0 && errno == EINTR);
    }
    if (got < 0) {
        throwErrno(env, "read", errno);
        return -1;
    }
    return (jint) got;
}

JNIEXPORT void JNICALL OS(fileClose)(JNIEnv *env, jclass cls, jobject fd) {
    int n = getFd(env, fd);
    if (n < 0) {
        return;
    }
    (*env)->SetIntField(env, fd, fdField(env), -1);
    if (close(n) < 0 && errno != EINTR) {
        throwErrno(env, "close", errno);
    }
}

JNIEXPORT jobject JNICALL OS(lstat)(JNIEnv *env, jclass cls, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    if (p == NULL) {
        return NULL;
    }
    struct stat st;
    int rc = lstat(p, &st);
    int err = errno;
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (rc < 0) {
        throwErrno(env, "lstat", err);
        return NULL;
    }
    jclass statClass = (*env)->FindClass(env, "com/peltara/os/struct/Stat");
    if (statClass == NULL) {
        return NULL;
    }
    jmethodID init = (*env)->GetMethodID(env, statClass, "<init>", "(JIIIJJJ)V");
    return (*env)->NewObject(env, statClass, init, (jlong) st.st_size, (jint) st.st_mode, (jint) st.st_uid,
                             (jint) st.st_gid, (jlong) st.st_atime, (jlong) st.st_mtime, (jlong) st.st_ctime);
}
