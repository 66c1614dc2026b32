/*
 * Stand-in for the game's C++ side (libcocos2dcpp): it serves the natives of
 * jp.lannero.lib.override.CoffeeActivity that the Java code calls by printing what the game got
 * on Java's System.out, so that a run shows it.
 */
#include <jni.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *line) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_jp_lannero_lib_override_CoffeeActivity_giveIncentive(JNIEnv *env, jclass cls, jstring tag, jint count) {
	char line[512];
	const char *chars = (*env)->GetStringUTFChars(env, tag, NULL);
	snprintf(line, sizeof line, "game: giveIncentive(%s,%d)", chars, (int)count);
	(*env)->ReleaseStringUTFChars(env, tag, chars);
	say(env, line);
}

JNIEXPORT void JNICALL Java_jp_lannero_lib_override_CoffeeActivity_showCoin(JNIEnv *env, jclass cls, jint count) {
	char line[64];
	snprintf(line, sizeof line, "game: showCoin(%d)", (int)count);
	say(env, line);
}
