/*
 * Native library "caddie": RandEncryptor.getHASHKey(Context, String).
 * The key is the app's package name with each character XORed with the first
 * character of the given string, written as two lower-case hex digits per character.
 * The server replacement in stubs/server mirrors this rule.
 */
#include <jni.h>
#include <stdlib.h>

JNIEXPORT jstring JNICALL
Java_com_solrenor_caddie_api_RandEncryptor_getHASHKey(JNIEnv *env, jclass clazz, jobject context, jstring s)
{
    static const char hex[] = "0123456789abcdef";
    jclass contextClass = (*env)->GetObjectClass(env, context);
    jmethodID getPackageName = (*env)->GetMethodID(env, contextClass, "getPackageName", "()Ljava/lang/String;");
    jstring packageName = (jstring) (*env)->CallObjectMethod(env, context, getPackageName);
    const char *name = (*env)->GetStringUTFChars(env, packageName, NULL);
    const char *seed = (*env)->GetStringUTFChars(env, s, NULL);
    size_t length = 0;
    while (name[length] != '\0')
        length++;
    char *key = malloc(length * 2 + 1);
    for (size_t i = 0; i < length; i++) {
        unsigned char c = (unsigned char) (name[i] ^ seed[0]);
        key[i * 2] = hex[c >> 4];
        key[i * 2 + 1] = hex[c & 15];
    }
    key[length * 2] = '\0';
    (*env)->ReleaseStringUTFChars(env, s, seed);
    (*env)->ReleaseStringUTFChars(env, packageName, name);
    jstring result = (*env)->NewStringUTF(env, key);
    free(key);
    return result;
}
