/*
 * Stand-in for libapp_native.so, the protection layer's native library that app.strings.GuardInit
 * loads at the app's start (its real code is not in the tree). It holds the native methods of the
 * app.strings classes, and also the Kotlin `external fun`s whose classes load no library of their
 * own (RalveTixNativeHelper, ObriNoScanNativeHelper, ZygiskNativeBridgeScanner, PowProvider).
 *
 * NativeCore.d gives the opaque token "_N_" for string id N, as the Java stand-ins do; it decodes
 * nothing. Handles open and check as valid; registration, guard and lifecycle calls do nothing;
 * the scanners find nothing; PowProvider's hashcash, UdsSocketPeerContextWrapper's peer label
 * (SO_PEERSEC of a connected Unix socket), a process's pid by its program and a library's .bss
 * address (from its ELF section headers) are done for real.
 */
#include <jni.h>
#include <dirent.h>
#include <elf.h>
#include <fcntl.h>
#include <stddef.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/mman.h>
#include <sys/socket.h>
#include <sys/stat.h>
#include <sys/un.h>

#if UINTPTR_MAX > 0xffffffffu
typedef Elf64_Ehdr Ehdr;
typedef Elf64_Shdr Shdr;
#define ELF_CLASS ELFCLASS64
#else
typedef Elf32_Ehdr Ehdr;
typedef Elf32_Shdr Shdr;
#define ELF_CLASS ELFCLASS32
#endif

/* ---- app.strings.NativeCore ---- */

JNIEXPORT jstring JNICALL Java_app_strings_NativeCore_d(JNIEnv *env, jclass cls, jint id) {
    char token[16];
    snprintf(token, sizeof token, "_%d_", (int) id);
    return (*env)->NewStringUTF(env, token);
}

/* NativeHandle: c opens a handle, b checks it, a releases it. */
JNIEXPORT jint JNICALL Java_app_strings_NativeCore_c(JNIEnv *env, jclass cls, jint handle) {
    return handle;
}

JNIEXPORT jboolean JNICALL Java_app_strings_NativeCore_b__I(JNIEnv *env, jclass cls, jint handle) {
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_app_strings_NativeCore_a__I(JNIEnv *env, jclass cls, jint handle) {
}

/* Per-class registration. */
JNIEXPORT void JNICALL Java_app_strings_NativeCore_a__Ljava_lang_Class_2I(JNIEnv *env, jclass cls, jclass owner, jint id) {
}

/* ---- app.strings.GuardInit ---- */

JNIEXPORT void JNICALL Java_app_strings_GuardInit_c__Lapp_strings_GuardApplication_2(JNIEnv *env, jclass cls, jobject app) {
}

/* ---- app.strings.AccessibilityGuard: no provider, nothing handled ---- */

#define AG(name) Java_app_strings_AccessibilityGuard_##name
JNIEXPORT jobject JNICALL AG(a__Landroid_view_View_2Landroid_view_View_00024AccessibilityDelegate_2)(JNIEnv *env, jobject self, jobject host, jobject delegate) {
    return NULL;
}

JNIEXPORT void JNICALL AG(a__Landroid_view_View_2ILandroid_view_View_00024AccessibilityDelegate_2)(JNIEnv *env, jobject self, jobject host, jint type, jobject delegate) {
}

JNIEXPORT void JNICALL AG(a__Landroid_view_View_2Landroid_view_accessibility_AccessibilityEvent_2Landroid_view_View_00024AccessibilityDelegate_2)(JNIEnv *env, jobject self, jobject host, jobject event, jobject delegate) {
}

JNIEXPORT void JNICALL AG(a__Landroid_view_View_2Landroid_view_accessibility_AccessibilityNodeInfo_2Landroid_view_View_00024AccessibilityDelegate_2)(JNIEnv *env, jobject self, jobject host, jobject info, jobject delegate) {
}

JNIEXPORT void JNICALL AG(a__Landroid_view_View_2Landroid_view_accessibility_AccessibilityNodeInfo_2Ljava_lang_String_2Landroid_os_Bundle_2Landroid_view_View_00024AccessibilityDelegate_2)(JNIEnv *env, jobject self, jobject host, jobject info, jstring key, jobject args, jobject delegate) {
}

JNIEXPORT jboolean JNICALL AG(a__Landroid_view_View_2ILandroid_os_Bundle_2Landroid_view_View_00024AccessibilityDelegate_2)(JNIEnv *env, jobject self, jobject host, jint action, jobject args, jobject delegate) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL AG(a__Landroid_view_ViewGroup_2Landroid_view_View_2Landroid_view_accessibility_AccessibilityEvent_2Landroid_view_View_00024AccessibilityDelegate_2)(JNIEnv *env, jobject self, jobject group, jobject child, jobject event, jobject delegate) {
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL AG(b)(JNIEnv *env, jobject self, jobject host, jobject event, jobject delegate) {
    return JNI_FALSE;
}

JNIEXPORT void JNICALL AG(c)(JNIEnv *env, jobject self, jobject host, jobject event, jobject delegate) {
}

JNIEXPORT void JNICALL AG(d)(JNIEnv *env, jobject self, jobject host, jobject event, jobject delegate) {
}

/* ---- app.strings.ActivityLifecycleGuard ---- */

#define ALG(name) Java_app_strings_ActivityLifecycleGuard_##name
JNIEXPORT void JNICALL ALG(a)(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL ALG(b)(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL ALG(onActivityCreated)(JNIEnv *env, jobject self, jobject activity, jobject state) {
}

JNIEXPORT void JNICALL ALG(onActivityStarted)(JNIEnv *env, jobject self, jobject activity) {
}

JNIEXPORT void JNICALL ALG(onActivityResumed)(JNIEnv *env, jobject self, jobject activity) {
}

JNIEXPORT void JNICALL ALG(onActivityPaused)(JNIEnv *env, jobject self, jobject activity) {
}

JNIEXPORT void JNICALL ALG(onActivityStopped)(JNIEnv *env, jobject self, jobject activity) {
}

JNIEXPORT void JNICALL ALG(onActivitySaveInstanceState)(JNIEnv *env, jobject self, jobject activity, jobject state) {
}

JNIEXPORT void JNICALL ALG(onActivityDestroyed)(JNIEnv *env, jobject self, jobject activity) {
}

/* ---- app.strings.NativeAccessibilityProvider: no virtual views ---- */

#define NAP(name) Java_app_strings_NativeAccessibilityProvider_##name
JNIEXPORT jobject JNICALL NAP(a__I)(JNIEnv *env, jobject self, jint id) {
    return NULL;
}

JNIEXPORT jobject JNICALL NAP(a__Ljava_lang_String_2I)(JNIEnv *env, jobject self, jstring text, jint id) {
    return NULL;
}

JNIEXPORT jboolean JNICALL NAP(a__IILandroid_os_Bundle_2)(JNIEnv *env, jobject self, jint id, jint action, jobject args) {
    return JNI_FALSE;
}

JNIEXPORT jobject JNICALL NAP(b)(JNIEnv *env, jobject self, jint focus) {
    return NULL;
}

/* ---- app.strings.ServiceStub: the usual binder stub ---- */

/* The local GuardService of the binder (its queryLocalInterface for GuardService's name), else null. */
JNIEXPORT jobject JNICALL Java_app_strings_ServiceStub_a(JNIEnv *env, jclass cls, jobject binder) {
    if (binder == NULL) {
        return NULL;
    }
    jclass binderClass = (*env)->FindClass(env, "android/os/IBinder");
    jmethodID query = (*env)->GetMethodID(env, binderClass, "queryLocalInterface", "(Ljava/lang/String;)Landroid/os/IInterface;");
    jobject local = (*env)->CallObjectMethod(env, binder, query, (*env)->NewStringUTF(env, "app.strings.GuardService"));
    if ((*env)->ExceptionCheck(env)) {
        return NULL;
    }
    jclass serviceClass = (*env)->FindClass(env, "app/strings/GuardService");
    return local != NULL && (*env)->IsInstanceOf(env, local, serviceClass) ? local : NULL;
}

/* No codes of its own: Binder's default handling. */
JNIEXPORT jboolean JNICALL Java_app_strings_ServiceStub_onTransact(JNIEnv *env, jobject self, jint code, jobject data, jobject reply, jint flags) {
    jclass cls = (*env)->GetObjectClass(env, self);
    jmethodID dflt = (*env)->GetMethodID(env, cls, "transactDefault", "(ILandroid/os/Parcel;Landroid/os/Parcel;I)Z");
    return (*env)->CallBooleanMethod(env, self, dflt, code, data, reply, flags);
}

/* ---- app.strings: the other guards ---- */

JNIEXPORT void JNICALL Java_app_strings_GuardConnection_a(JNIEnv *env, jobject self, jobject service) {
}

JNIEXPORT void JNICALL Java_app_strings_GuardReceiverOne_a(JNIEnv *env, jobject self, jobject context, jobject intent) {
}

JNIEXPORT void JNICALL Java_app_strings_GuardReceiverTwo_a(JNIEnv *env, jobject self, jobject context, jobject intent) {
}

JNIEXPORT void JNICALL Java_app_strings_WindowFocusGuard_a(JNIEnv *env, jclass cls, jboolean hasFocus) {
}

/* ---- Kotlin external funs of the root detection ---- */

/* No properties read: not a HashMap, so getProperties() gives null. */
JNIEXPORT jobject JNICALL Java_com_peltara_rootdetectioncore_internal_servicespropertyscandetection_RalveTixNativeHelper_nativeReadProperties(JNIEnv *env, jobject self) {
    return NULL;
}

#define ONS(name) Java_com_peltara_rootdetectioncore_internal_procauditscandetection_ObriNoScanNativeHelper_##name
JNIEXPORT jint JNICALL ONS(nativeProcessInfo)(JNIEnv *env, jobject self, jstring path) {
    return 0;
}

/* The lowest pid whose program (the first word of /proc/<pid>/cmdline) is processPath, or -1. */
JNIEXPORT jint JNICALL ONS(nativePidForProcess)(JNIEnv *env, jobject self, jstring processPath) {
    const char *wanted = (*env)->GetStringUTFChars(env, processPath, NULL);
    if (wanted == NULL) {
        return -1;
    }
    jint lowest = -1;
    DIR *proc = opendir("/proc");
    struct dirent *entry;
    while (proc != NULL && (entry = readdir(proc)) != NULL) {
        char *end;
        long pid = strtol(entry->d_name, &end, 10);
        if (*end != 0 || pid <= 0 || (lowest != -1 && pid >= lowest)) {
            continue;
        }
        char file[64], cmd[4096];
        snprintf(file, sizeof file, "/proc/%ld/cmdline", pid);
        FILE *in = fopen(file, "r");
        if (in == NULL) {
            continue;
        }
        size_t n = fread(cmd, 1, sizeof cmd - 1, in);
        fclose(in);
        cmd[n] = 0;
        if (n > 0 && strcmp(cmd, wanted) == 0) {
            lowest = (jint) pid;
        }
    }
    if (proc != NULL) {
        closedir(proc);
    }
    (*env)->ReleaseStringUTFChars(env, processPath, wanted);
    return lowest;
}

JNIEXPORT jint JNICALL ONS(nativeParentPid)(JNIEnv *env, jobject self) {
    return (jint) getppid();
}

/* The address of the library's .bss section from its section headers, that is its offset from the
 * load base; 0 when the file can't be read, is not of this process's ELF class or has no .bss. */
JNIEXPORT jlong JNICALL Java_com_peltara_rootdetectioncore_internal_procmemscandetection_scanner_ZygiskNativeBridgeScanner_nativeGetBssSectionAddress(JNIEnv *env, jobject self, jstring libPath) {
    const char *path = (*env)->GetStringUTFChars(env, libPath, NULL);
    if (path == NULL) {
        return 0;
    }
    int fd = open(path, O_RDONLY | O_CLOEXEC);
    (*env)->ReleaseStringUTFChars(env, libPath, path);
    if (fd < 0) {
        return 0;
    }
    jlong result = 0;
    struct stat st;
    const unsigned char *file = MAP_FAILED;
    size_t size = 0;
    if (fstat(fd, &st) == 0 && (size_t) st.st_size >= sizeof(Ehdr)) {
        size = (size_t) st.st_size;
        file = mmap(NULL, size, PROT_READ, MAP_PRIVATE, fd, 0);
    }
    close(fd);
    if (file == MAP_FAILED) {
        return 0;
    }
    const Ehdr *eh = (const Ehdr *) file;
    if (memcmp(eh->e_ident, ELFMAG, SELFMAG) == 0 && eh->e_ident[EI_CLASS] == ELF_CLASS
        && eh->e_shentsize == sizeof(Shdr) && eh->e_shstrndx < eh->e_shnum
        && eh->e_shoff <= size && (size - eh->e_shoff) / sizeof(Shdr) >= eh->e_shnum) {
        const Shdr *sh = (const Shdr *) (file + eh->e_shoff);
        const Shdr *names = &sh[eh->e_shstrndx];
        if (names->sh_offset <= size && names->sh_size <= size - names->sh_offset) {
            for (int i = 0; i < eh->e_shnum; i++) {
                if (sh[i].sh_name + sizeof ".bss" <= names->sh_size
                    && memcmp(file + names->sh_offset + sh[i].sh_name, ".bss", sizeof ".bss") == 0) {
                    result = (jlong) sh[i].sh_addr;
                    break;
                }
            }
        }
    }
    munmap((void *) file, size);
    return result;
}

/* The pid scan finds no Magisk, and has no result to give. */
JNIEXPORT jboolean JNICALL Java_com_peltara_rootdetectioncore_internal_pidscandetection_MiteZaNativeHelper_nativeCheckMiteZaMagisk(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}

JNIEXPORT jstring JNICALL Java_com_peltara_rootdetectioncore_internal_pidscandetection_MiteZaNativeHelper_nativeGetMiteZaMagiskResult(JNIEnv *env, jobject self) {
    return NULL;
}

/* The /dev and su pty scans find nothing (null). */
JNIEXPORT jobjectArray JNICALL Java_com_peltara_rootdetectioncore_internal_slashdevscandetection_SlashDevScanNativeHelper_nativeScan(JNIEnv *env, jobject self) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_peltara_rootdetectioncore_internal_suptyscandetection_SuPtyScanNativeHelper_nativeScan(JNIEnv *env, jobject self) {
    return NULL;
}

/* ---- PowProvider (Kotlin external fun): a real hashcash proof of work ---- */

static uint32_t rol(uint32_t x, int n) {
    return (x << n) | (x >> (32 - n));
}

static void sha1(const unsigned char *data, size_t len, unsigned char out[20]) {
    uint32_t h[5] = {0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0};
    size_t total = ((len + 8) / 64 + 1) * 64;
    unsigned char *msg = calloc(total, 1);
    memcpy(msg, data, len);
    msg[len] = 0x80;
    uint64_t bits = (uint64_t) len * 8;
    for (int i = 0; i < 8; i++) {
        msg[total - 1 - i] = (unsigned char) (bits >> (8 * i));
    }
    for (size_t off = 0; off < total; off += 64) {
        uint32_t w[80];
        for (int i = 0; i < 16; i++) {
            const unsigned char *b = msg + off + 4 * i;
            w[i] = (uint32_t) b[0] << 24 | (uint32_t) b[1] << 16 | (uint32_t) b[2] << 8 | b[3];
        }
        for (int i = 16; i < 80; i++) {
            w[i] = rol(w[i - 3] ^ w[i - 8] ^ w[i - 14] ^ w[i - 16], 1);
        }
        uint32_t a = h[0], b = h[1], c = h[2], d = h[3], e = h[4];
        for (int i = 0; i < 80; i++) {
            uint32_t f, k;
            if (i < 20) {
                f = (b & c) | (~b & d);
                k = 0x5A827999;
            } else if (i < 40) {
                f = b ^ c ^ d;
                k = 0x6ED9EBA1;
            } else if (i < 60) {
                f = (b & c) | (b & d) | (c & d);
                k = 0x8F1BBCDC;
            } else {
                f = b ^ c ^ d;
                k = 0xCA62C1D6;
            }
            uint32_t t = rol(a, 5) + f + e + k + w[i];
            e = d;
            d = c;
            c = rol(b, 30);
            b = a;
            a = t;
        }
        h[0] += a;
        h[1] += b;
        h[2] += c;
        h[3] += d;
        h[4] += e;
    }
    free(msg);
    for (int i = 0; i < 20; i++) {
        out[i] = (unsigned char) (h[i / 4] >> (24 - 8 * (i % 4)));
    }
}

static int leadingZeroBits(const unsigned char digest[20]) {
    int n = 0;
    for (int i = 0; i < 20; i++) {
        if (digest[i] == 0) {
            n += 8;
            continue;
        }
        for (unsigned char m = 0x80; (digest[i] & m) == 0; m >>= 1) {
            n++;
        }
        break;
    }
    return n;
}

/* The challenge stamp with the first counter appended whose SHA-1 starts with `difficulty` zero bits. */
JNIEXPORT jstring JNICALL Java_com_miterel_biometricselfenrolment_utils_PowProvider_calculateHashCash(JNIEnv *env, jobject self, jstring challenge, jint difficulty) {
    const char *stamp = (*env)->GetStringUTFChars(env, challenge, NULL);
    if (stamp == NULL) {
        return NULL;
    }
    size_t len = strlen(stamp);
    char *candidate = malloc(len + 21);
    memcpy(candidate, stamp, len);
    (*env)->ReleaseStringUTFChars(env, challenge, stamp);
    unsigned char digest[20];
    for (unsigned long long counter = 0;; counter++) {
        int n = snprintf(candidate + len, 21, "%llu", counter);
        sha1((const unsigned char *) candidate, len + n, digest);
        if (leadingZeroBits(digest) >= difficulty) {
            break;
        }
    }
    jstring result = (*env)->NewStringUTF(env, candidate);
    free(candidate);
    return result;
}

/* ---- UdsSocketPeerContextWrapper: the SELinux label of a Unix socket's peer, or null ---- */

#ifndef SO_PEERSEC
#define SO_PEERSEC 31
#endif

JNIEXPORT jstring JNICALL Java_com_peltara_rootdetectioncore_internal_udsdetection_UdsSocketPeerContextWrapper_nativeGetPeerContext(JNIEnv *env, jclass cls, jstring jpath, jint type) {
    if (jpath == NULL) {
        return NULL;
    }
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    if (path == NULL) {
        return NULL;
    }
    struct sockaddr_un addr;
    memset(&addr, 0, sizeof addr);
    addr.sun_family = AF_UNIX;
    size_t len = strlen(path);
    socklen_t addrLen;
    if (len == 0 || len >= sizeof addr.sun_path) {
        (*env)->ReleaseStringUTFChars(env, jpath, path);
        return NULL;
    }
    memcpy(addr.sun_path, path, len);
    if (path[0] == '@') {
        addr.sun_path[0] = 0; /* abstract socket */
    }
    addrLen = (socklen_t) (offsetof(struct sockaddr_un, sun_path) + len + (path[0] == '@' ? 0 : 1));
    (*env)->ReleaseStringUTFChars(env, jpath, path);

    int fd = socket(AF_UNIX, type, 0);
    if (fd < 0) {
        return NULL;
    }
    jstring result = NULL;
    if (connect(fd, (struct sockaddr *) &addr, addrLen) == 0) {
        char label[256];
        socklen_t labelLen = sizeof label - 1;
        if (getsockopt(fd, SOL_SOCKET, SO_PEERSEC, label, &labelLen) == 0 && labelLen > 0) {
            label[labelLen] = 0;
            result = (*env)->NewStringUTF(env, label);
        }
    }
    close(fd);
    return result;
}
