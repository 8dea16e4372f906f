/* Stand-in for the game's native library, libcocos2dlua.so (the Lua engine isn't rebuilt):
   each callback that sw declares native writes one line to Android's log, tag cocos2dlua. */
#include <jni.h>
#include <stdio.h>

static void logLine(JNIEnv *env, const char *name, int value, int hasValue) {
	char text[64];
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	snprintf(text, sizeof text, hasValue ? "%s %d" : "%s", name, value);
	(*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "cocos2dlua"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_bratavik_starwar_sw_onLoginSucceed(JNIEnv *env, jclass sw) {
	logLine(env, "onLoginSucceed", 0, 0);
}

JNIEXPORT void JNICALL Java_com_bratavik_starwar_sw_onIAPSucceed(JNIEnv *env, jclass sw, jint hasConfirmedRealBilling) {
	logLine(env, "onIAPSucceed", hasConfirmedRealBilling, 1);
}

JNIEXPORT void JNICALL Java_com_bratavik_starwar_sw_onShareSucceed(JNIEnv *env, jclass sw, jint shareCode) {
	logLine(env, "onShareSucceed", shareCode, 1);
}
