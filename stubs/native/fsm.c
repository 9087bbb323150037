/*
 * Stand-in for libfsm.so, the native side of the file system monitor's sessions
 * (com.peltara.fsm.core.INotifySession and Session; its real code is not in the tree).
 * A session is a real inotify instance with a pipe that stop() writes to, to wake the reader.
 * nativeFetchEvents waits for either: it copies the raw inotify records (wd, mask, cookie, len,
 * name) into the direct buffer, sets the buffer's limit to their length and gives 0; after stop
 * it gives 3, and on a read error 2.
 */
#include <jni.h>
#include <errno.h>
#include <poll.h>
#include <stdint.h>
#include <stdlib.h>
#include <sys/inotify.h>
#include <unistd.h>

#define FETCHED 0
#define FAILED 2
#define STOPPED 3

struct session {
    int inotifyFd;
    int stopPipe[2];
};

static struct session *fromHandle(jlong handle) {
    return (struct session *) (intptr_t) handle;
}

JNIEXPORT jlong JNICALL Java_com_peltara_fsm_core_INotifySession_nativeCreateSession(JNIEnv *env, jclass cls) {
    struct session *s = malloc(sizeof *s);
    if (s == NULL) {
        return 0;
    }
    s->inotifyFd = inotify_init1(IN_NONBLOCK | IN_CLOEXEC);
    if (s->inotifyFd < 0) {
        free(s);
        return 0;
    }
    if (pipe(s->stopPipe) < 0) {
        close(s->inotifyFd);
        free(s);
        return 0;
    }
    return (jlong) (intptr_t) s;
}

/* The watch descriptor, or -1. */
JNIEXPORT jint JNICALL Java_com_peltara_fsm_core_INotifySession_nativeStartWatching(JNIEnv *env, jclass cls, jlong handle, jint flags, jstring dirPath) {
    struct session *s = fromHandle(handle);
    if (s == NULL || dirPath == NULL) {
        return -1;
    }
    const char *path = (*env)->GetStringUTFChars(env, dirPath, NULL);
    if (path == NULL) {
        return -1;
    }
    int wd = inotify_add_watch(s->inotifyFd, path, (uint32_t) flags);
    (*env)->ReleaseStringUTFChars(env, dirPath, path);
    return wd;
}

JNIEXPORT jint JNICALL Java_com_peltara_fsm_core_INotifySession_nativeFetchEvents(JNIEnv *env, jclass cls, jlong handle, jobject buffer) {
    struct session *s = fromHandle(handle);
    if (s == NULL) {
        return STOPPED;
    }
    char *base = (*env)->GetDirectBufferAddress(env, buffer);
    jlong capacity = (*env)->GetDirectBufferCapacity(env, buffer);
    if (base == NULL || capacity <= 0) {
        return FAILED;
    }
    for (;;) {
        struct pollfd fds[2] = {{s->inotifyFd, POLLIN, 0}, {s->stopPipe[0], POLLIN, 0}};
        if (poll(fds, 2, -1) < 0) {
            if (errno == EINTR) {
                continue;
            }
            return FAILED;
        }
        if (fds[1].revents) {
            return STOPPED;
        }
        ssize_t got = read(s->inotifyFd, base, (size_t) capacity);
        if (got < 0) {
            if (errno == EAGAIN || errno == EINTR) {
                continue;
            }
            return FAILED;
        }
        jclass bufferClass = (*env)->FindClass(env, "java/nio/Buffer");
        jmethodID limit = (*env)->GetMethodID(env, bufferClass, "limit", "(I)Ljava/nio/Buffer;");
        (*env)->CallObjectMethod(env, buffer, limit, (jint) got);
        return FETCHED;
    }
}

/* 0 when the watch is removed. */
JNIEXPORT jint JNICALL Java_com_peltara_fsm_core_INotifySession_nativeStopWatching(JNIEnv *env, jclass cls, jlong handle, jint wd) {
    struct session *s = fromHandle(handle);
    return s != NULL && inotify_rm_watch(s->inotifyFd, wd) == 0 ? 0 : -1;
}

/* Wakes a reader in nativeFetchEvents; every later fetch gives STOPPED. */
JNIEXPORT void JNICALL Java_com_peltara_fsm_core_Session_nativeStop(JNIEnv *env, jobject self, jlong handle) {
    struct session *s = fromHandle(handle);
    if (s != NULL) {
        char one = 1;
        while (write(s->stopPipe[1], &one, 1) < 0 && errno == EINTR) {
        }
    }
}

JNIEXPORT void JNICALL Java_com_peltara_fsm_core_Session_nativeDestroy(JNIEnv *env, jobject self, jlong handle) {
    struct session *s = fromHandle(handle);
    if (s != NULL) {
        close(s->inotifyFd);
        close(s->stopPipe[0]);
        close(s->stopPipe[1]);
        free(s);
    }
}

/*
 * com.peltara.rootdetectioncore.internal.selinuxdetection.SelinuxNetlinkSession: a SELinux
 * netlink socket needs a kernel that reports to this process, which the stand-in's host does not
 * give; a session is only a handle, opening it answers 0 (not supported) and it never receives.
 */
JNIEXPORT jlong JNICALL Java_com_peltara_rootdetectioncore_internal_selinuxdetection_SelinuxNetlinkSession_nativeCreateSession(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) malloc(1);
}

JNIEXPORT jint JNICALL Java_com_peltara_rootdetectioncore_internal_selinuxdetection_SelinuxNetlinkSession_nativeOpen(JNIEnv *env, jclass cls, jlong handle) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_peltara_rootdetectioncore_internal_selinuxdetection_SelinuxNetlinkSession_nativeReceive(JNIEnv *env, jclass cls, jlong handle, jobject buffer) {
    return 0;
}

JNIEXPORT void JNICALL Java_com_peltara_rootdetectioncore_internal_selinuxdetection_SelinuxNetlinkSession_nativeClose(JNIEnv *env, jclass cls, jlong handle) {
}
