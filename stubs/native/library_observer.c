/*
 * Stand-in for the native linker observer of com.peltara.newsroom.LoadedLibraryObserver, built as
 * lib_2047027722_.so: the name it loads, NativeCore.decode(2047027722), is the token
 * "_2047027722_". Its real code is not in the tree. It watches no linker, so no library-load
 * event is ever reported.
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_peltara_newsroom_LoadedLibraryObserver_test(JNIEnv *env, jobject self) {
}

JNIEXPORT void JNICALL Java_com_peltara_newsroom_LoadedLibraryObserver_observeLinkerEvent(JNIEnv *env, jobject self, jboolean enable) {
}
