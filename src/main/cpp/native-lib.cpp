#include <jni.h>

// Lg's methods log their message through android.util.Log, with the method's name as tag.
static void log(JNIEnv *env, const char *tag, jstring message) {
    jclass log = env->FindClass("android/util/Log");
    jmethodID d = env->GetStaticMethodID(log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    env->CallStaticIntMethod(log, d, env->NewStringUTF(tag), message);
}

#define LG(name) \
    extern "C" JNIEXPORT void JNICALL Java_com_lanritro_vpn_Custom_Helper_Lg_##name(JNIEnv *env, jclass, jstring message) { \
        log(env, #name, message); \
    }

LG(Fcm)
LG(MA)
LG(SPA)
LG(AHAC)
LG(AHAD)
LG(AHBC)
LG(VSSH)
LG(WS)

// Writes no decoder: the text is handed back as it is given.
extern "C" JNIEXPORT jstring JNICALL Java_com_lanritro_vpn_Custom_Helper_EncryptionHelper_decrypt(JNIEnv *, jclass, jstring encrypted) {
    return encrypted;
}
