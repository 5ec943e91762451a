/* Stand-in for the app's native library "native-lib" (its real code is not part of this project).
 * NotiOneApp.initlib(Context) returns a string that the app ignores; this returns an empty one. */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_me_ixnobex_NotiOneApp_initlib(JNIEnv *env, jobject app, jobject context) {
    return (*env)->NewStringUTF(env, "");
}
