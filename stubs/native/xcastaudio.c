/* Stands in for the native audio engine (xcast): an audio device that records phone-call interruptions. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct { jboolean interrupted; } device;

JNIEXPORT jlong JNICALL Java_com_tencent_xcast_audio_AudioDeviceManager_nativeCreate(JNIEnv *env, jclass c) {
    return (jlong) (intptr_t) calloc(1, sizeof(device));
}

JNIEXPORT jboolean JNICALL Java_com_tencent_xcast_audio_AudioDeviceManager_nativeIsInterrupted(JNIEnv *env, jclass c, jlong p) {
    return ((device *) (intptr_t) p)->interrupted;
}

static void set(jlong p, jboolean on) {
    if (p) ((device *) (intptr_t) p)->interrupted = on;
}

JNIEXPORT void JNICALL Java_com_tencent_xcast_audio_TelephoneObserver_onInterruptionBegan(JNIEnv *env, jclass c, jlong p) { set(p, JNI_TRUE); }

JNIEXPORT void JNICALL Java_com_tencent_xcast_audio_TelephoneObserver_onInterruptionEnded(JNIEnv *env, jclass c, jlong p) { set(p, JNI_FALSE); }
