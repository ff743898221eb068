/*
 * Stand-in for the OS's product registry library libprodreg, loaded by
 * com.sun.prodreg.core.WebstartRegistry (System.loadLibrary("prodreg")).
 * Each native method called by the program is handed to the static method of
 * the same name in the Java class prodregstub.RegistryFile, which keeps the
 * registry in a plain text file (see that class). Exceptions thrown there
 * (RegistryNotAvailableException) stay pending and reach the Java caller.
 */
#include <jni.h>

#define HELPER "prodregstub/RegistryFile"
#define WSREG(name) Java_com_sun_prodreg_core_WebstartRegistry_##name

static jclass helper_class = NULL;

/* The helper class: cached by loadClasses, else looked up each time. */
static jclass helper(JNIEnv *env)
{
    if (helper_class != NULL)
        return helper_class;
    return (*env)->FindClass(env, HELPER);
}

static jmethodID method(JNIEnv *env, jclass c, const char *name, const char *sig)
{
    return c == NULL ? NULL : (*env)->GetStaticMethodID(env, c, name, sig);
}

JNIEXPORT void JNICALL WSREG(loadClasses)(JNIEnv *env, jobject self)
{
    jclass c = (*env)->FindClass(env, HELPER);
    if (c != NULL && helper_class == NULL)
        helper_class = (*env)->NewGlobalRef(env, c);
}

JNIEXPORT void JNICALL WSREG(cleanup)(JNIEnv *env, jobject self)
{
    if (helper_class != NULL) {
        (*env)->DeleteGlobalRef(env, helper_class);
        helper_class = NULL;
    }
}

JNIEXPORT jboolean JNICALL WSREG(initializeNoConversion)(JNIEnv *env, jobject self, jstring root)
{
    jclass c = helper(env);
    jmethodID m = method(env, c, "initializeNoConversion", "(Ljava/lang/String;)Z");
    return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, c, m, root);
}

JNIEXPORT jstring JNICALL WSREG(getOldRegistryName)(JNIEnv *env, jobject self)
{
    jclass c = helper(env);
    jmethodID m = method(env, c, "getOldRegistryName", "()Ljava/lang/String;");
    return m == NULL ? NULL : (jstring)(*env)->CallStaticObjectMethod(env, c, m);
}

JNIEXPORT jint JNICALL WSREG(convert)(JNIEnv *env, jobject self, jstring name, jobject pl)
{
    jclass c = helper(env);
    jmethodID m = method(env, c, "convert",
        "(Ljava/lang/String;Lcom/sun/prodreg/event/ProgressListener;)I");
    return m == NULL ? 0 : (*env)->CallStaticIntMethod(env, c, m, name, pl);
}

static jobject components(JNIEnv *env, const char *name, jobject pl)
{
    jclass c = helper(env);
    jmethodID m = method(env, c, name,
        "(Lcom/sun/prodreg/event/ProgressListener;)Ljava/util/Vector;");
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, c, m, pl);
}

JNIEXPORT jobject JNICALL WSREG(getAllComponents)(JNIEnv *env, jobject self, jobject pl)
{
    return components(env, "getAllComponents", pl);
}

JNIEXPORT jobject JNICALL WSREG(getSystemComponents)(JNIEnv *env, jobject self, jobject pl)
{
    return components(env, "getSystemComponents", pl);
}

JNIEXPORT jobject JNICALL WSREG(getComponent)(JNIEnv *env, jobject self, jobject query)
{
    jclass c = helper(env);
    jmethodID m = method(env, c, "getComponent",
        "(Lcom/sun/prodreg/core/RegistryQuery;)Lcom/sun/prodreg/core/ComponentDescription;");
    return m == NULL ? NULL : (*env)->CallStaticObjectMethod(env, c, m, query);
}

JNIEXPORT jboolean JNICALL WSREG(unregisterComponent)(JNIEnv *env, jobject self, jobject cd)
{
    jclass c = helper(env);
    jmethodID m = method(env, c, "unregisterComponent",
        "(Lcom/sun/prodreg/core/ComponentDescription;)Z");
    return m == NULL ? JNI_FALSE : (*env)->CallStaticBooleanMethod(env, c, m, cd);
}
