/*
 * Stand-in for libbw-api-client-android.so, the BlackWhite native library that the app loads with
 * ReLinker (BlackWhiteAPI.loadNativeLibrary). The vendor library is not in the tree and no registry
 * serves it. This plain stand-in exports only the natives that the Java code calls, so that loading,
 * initialization and the safe's life cycle run. It computes nothing secret: it detects no
 * compromise, holds no key, and refuses to wrap or unwrap.
 * Built by build/prepare.sh with gcc against the JDK's jni.h into target/native; the app finds it
 * through the JVM's java.library.path.
 */
#include <jni.h>
#include <stdint.h>

#define MAX_SAFES 16

static int initialized;
static jclass crypto_errors[9], channel_errors[12], safe_errors[10], pool_error;
static jobject panic_handler;

/* One slot per activated safe: its key alias and panic callback. */
static struct { jobject key_handle, panic_manager; int active; } safes[MAX_SAFES];

static void keep(JNIEnv *env, jclass *slots, jclass *types, int n) {
    for (int i = 0; i < n; i++) {
        if (slots[i]) (*env)->DeleteGlobalRef(env, slots[i]);
        slots[i] = types[i] ? (*env)->NewGlobalRef(env, types[i]) : NULL;
    }
}

static int valid(jlong handle) {
    return handle >= 0 && handle < MAX_SAFES && safes[handle].active;
}

/* gce.uhh.eaw: library initialization. */
JNIEXPORT jboolean JNICALL Java_gce_uhh_eaw(JNIEnv *env, jclass cls, jobject context, jlong a, jint b, jboolean c,
        jbyteArray d, jbyteArray e, jlong f, jint g, jlong h, jbyteArray i) {
    initialized = 1;
    return JNI_TRUE;
}

/* gce.uhh.kbf: state refresh; true while initialized. */
JNIEXPORT jboolean JNICALL Java_gce_uhh_kbf(JNIEnv *env, jclass cls, jbyteArray a, jbyteArray b, jboolean c, jint d,
        jboolean e, jlong f, jboolean g, jint h, jlong i, jbyteArray j) {
    return initialized ? JNI_TRUE : JNI_FALSE;
}

/* app.nativelib.tuz.rcl: the crypto exception classes. */
JNIEXPORT void JNICALL Java_app_nativelib_tuz_rcl(JNIEnv *env, jclass cls, jclass t1, jclass t2, jclass t3, jclass t4,
        jclass t5, jclass t6, jclass t7, jclass t8, jclass t9, jint n) {
    jclass types[] = {t1, t2, t3, t4, t5, t6, t7, t8, t9};
    keep(env, crypto_errors, types, 9);
}

/* fdb.rqe.xae: the channel exception classes. */
JNIEXPORT void JNICALL Java_fdb_rqe_xae(JNIEnv *env, jclass cls, jclass t1, jclass t2, jclass t3, jclass t4, jclass t5,
        jclass t6, jclass t7, jclass t8, jclass t9, jclass t10, jclass t11, jclass t12, jlong a, jbyteArray b, jboolean c) {
    jclass types[] = {t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12};
    keep(env, channel_errors, types, 12);
}

/* oqm.wxc.kes: the confidential data pool exception class. */
JNIEXPORT void JNICALL Java_oqm_wxc_kes(JNIEnv *env, jclass cls, jclass type, jbyteArray a, jbyteArray b, jboolean c,
        jboolean d, jint e, jlong f) {
    keep(env, &pool_error, &type, 1);
}

/* gus.cfh.msb: the safe exception classes; the 8th is SafeException. */
JNIEXPORT void JNICALL Java_gus_cfh_msb(JNIEnv *env, jclass cls, jclass t1, jclass t2, jclass t3, jclass t4, jclass t5,
        jclass t6, jclass t7, jclass t8, jclass t9, jclass t10, jboolean a, jint b, jbyteArray c, jlong d, jlong e,
        jboolean f, jbyteArray g) {
    jclass types[] = {t1, t2, t3, t4, t5, t6, t7, t8, t9, t10};
    keep(env, safe_errors, types, 10);
}

/* ohd.hku.kje: the compromises found at bootstrap; the stand-in detects none. */
JNIEXPORT jintArray JNICALL Java_ohd_hku_kje(JNIEnv *env, jclass cls, jint a, jlong b) {
    return initialized ? (*env)->NewIntArray(env, 0) : NULL;
}

/* ohd.hku.psd: panic handler registration: 1 registered, -1 error, -2 same handler again. */
JNIEXPORT jint JNICALL Java_ohd_hku_psd(JNIEnv *env, jclass cls, jobject panic, jbyteArray a, jboolean b) {
    if (panic == NULL) return -1;
    if (panic_handler && (*env)->IsSameObject(env, panic_handler, panic)) return -2;
    if (panic_handler) (*env)->DeleteGlobalRef(env, panic_handler);
    panic_handler = (*env)->NewGlobalRef(env, panic);
    return 1;
}

/* ohd.hku.myk / qxy: sensor readings; the stand-in does not use them. */
JNIEXPORT void JNICALL Java_ohd_hku_myk(JNIEnv *env, jclass cls, jobject event, jint a, jint b) {
}

JNIEXPORT void JNICALL Java_ohd_hku_qxy(JNIEnv *env, jclass cls, jobject event, jboolean a, jbyteArray b, jboolean c,
        jboolean d, jboolean e, jboolean f) {
}

/* gus.cfh.mmi: opens a safe on a key alias; returns its handle, or -1 when none is free. */
JNIEXPORT jlong JNICALL Java_gus_cfh_mmi(JNIEnv *env, jclass cls, jstring key_handle, jobject panic_manager, jint code,
        jobject method, jint a, jbyteArray b) {
    for (jlong h = 0; h < MAX_SAFES; h++) {
        if (!safes[h].key_handle) {
            safes[h].key_handle = (*env)->NewGlobalRef(env, key_handle);
            safes[h].panic_manager = panic_manager ? (*env)->NewGlobalRef(env, panic_manager) : NULL;
            return h;
        }
    }
    return -1;
}

/* gus.cfh.loz: activates an opened safe. */
JNIEXPORT void JNICALL Java_gus_cfh_loz(JNIEnv *env, jclass cls, jlong handle, jlong a) {
    if (handle >= 0 && handle < MAX_SAFES && safes[handle].key_handle) safes[handle].active = 1;
}

/* gus.cfh.hmh: disposes of a safe. */
JNIEXPORT void JNICALL Java_gus_cfh_hmh(JNIEnv *env, jclass cls, jlong handle, jlong a, jint b, jlong c) {
    if (handle < 0 || handle >= MAX_SAFES || !safes[handle].key_handle) return;
    (*env)->DeleteGlobalRef(env, safes[handle].key_handle);
    if (safes[handle].panic_manager) (*env)->DeleteGlobalRef(env, safes[handle].panic_manager);
    safes[handle].key_handle = safes[handle].panic_manager = NULL;
    safes[handle].active = 0;
}

static jbyteArray refuse(JNIEnv *env, jlong handle) {
    jclass type = safe_errors[7] ? safe_errors[7] : (*env)->FindClass(env, "java/lang/IllegalStateException");
    (*env)->ThrowNew(env, type, valid(handle) ? "The stand-in library does not wrap or unwrap" : "No active safe");
    return NULL;
}

/* gus.cfh.ebx (wrap) and rwo (unwrap): refused, the stand-in holds no key. */
JNIEXPORT jbyteArray JNICALL Java_gus_cfh_ebx(JNIEnv *env, jclass cls, jlong handle, jbyteArray data, jint a, jlong b,
        jint c, jbyteArray d, jboolean e, jlong f) {
    return refuse(env, handle);
}

JNIEXPORT jbyteArray JNICALL Java_gus_cfh_rwo(JNIEnv *env, jclass cls, jlong handle, jbyteArray wrapped) {
    return refuse(env, handle);
}
