/*
 * Declares static native entry points with no Java bodies, fields or state; each call passes its
 * primitives, arrays and object references straight to code bound through JNI and returns whatever
 * that code produces. The native library has to be loaded in the process, typically with
 * System.loadLibrary, before the first call, otherwise the call throws UnsatisfiedLinkError. No
 * call order between the methods is visible from the Java side.
 */
package ohd;

import android.content.Context;
import android.hardware.SensorEvent;

import com.talnora.fpl.ita.secu.bw.client.IPanic;

/** Entry points implemented in the native library. */
public class hku {
    /**
     * Without RegisterNatives, the JVM binds each method by package, class and method name, here
     * Java_ohd_hku_ahr, so renaming any of them breaks the link at the next call. Because no name
     * is overloaded, the short symbol without an argument signature suffices.
     */
    public static native int ahr(boolean flag, int number, long value, byte[] bytes);

    public static native void bej(int number, byte[] bytes, boolean flag);

    /**
     * The native side reads arguments by position and JNI type, so reordering or retyping any of
     * these nine parameters changes the descriptor it expects. With RegisterNatives the
     * registration then fails; with symbol lookup the call still binds but reads its arguments
     * wrongly.
     */
    public static native int ble(byte[] bytes, long value, long value2, byte[] bytes2, long value3, boolean flag, byte[] bytes3, int number, int number2);

    /**
     * A byte[] result is whatever array the native code returns, and JNI lets that be null, so
     * callers that index it must check first.
     */
    public static native byte[] bon(byte[] bytes, int number, int number2, boolean flag, byte[] bytes2, int number3, int number4, int number5, long value);

    public static native void brg(long value, long value2, int number, boolean flag, byte[] bytes, int number2, boolean flag2);

    /**
     * A Java long is passed as a 64-bit jlong, and an int as a 32-bit jint, so values are not
     * narrowed on the way in.
     */
    public static native void but(long value);

    public static native void cgm(byte[] bytes, long value, int number, byte[] bytes2, boolean flag, int number2, int number3);

    public static native void cik(byte[] bytes, long value, boolean flag, boolean flag2, boolean flag3);

    /**
     * Array arguments are passed by reference and JNI lets native code write into them, so a
     * caller cannot assume its array is unchanged after the call.
     */
    public static native byte[] cjv(boolean flag, byte[] bytes, long value, byte[] bytes2, byte[] bytes3, boolean flag2);

    public static native boolean csa(boolean flag, long value);

    public static native boolean ctg(int number, byte[] bytes, boolean flag, int number2, long value);

    /**
     * With no parameters, the native function still receives the JNIEnv pointer and, since the
     * method is static, the hku class reference in place of an instance.
     */
    public static native long cxj();

    public static native boolean dok(long value, int number, byte[] bytes, boolean flag);

    /**
     * The Context arrives as a JNI local reference that expires when the call returns; keeping it
     * afterwards requires the native side to create a global reference.
     */
    public static native void ehk(Context context, boolean flag, boolean flag2, byte[] bytes);

    public static native boolean erl(long value, long value2, byte[] bytes, byte[] bytes2, byte[] bytes3);

    public static native void gjs();

    public static native void gno(byte[] bytes, byte[] bytes2, long value, boolean flag, int number, int number2, long value2);

    public static native long hfx(int number, byte[] bytes, byte[] bytes2, long value, byte[] bytes3, boolean flag, byte[] bytes4, long value2);

    public static native boolean hie(byte[] bytes, boolean flag, boolean flag2, long value, int number, boolean flag3);

    public static native void hxm(byte[] bytes, long value, long value2, int number, byte[] bytes2);

    public static native void izz(boolean flag, long value, boolean flag2, byte[] bytes, long value2, int number);

    public static native byte[] jai(int number, boolean flag, byte[] bytes, int number2, byte[] bytes2, int number3, boolean flag2, byte[] bytes3,
            boolean flag3);

    /**
     * A Java boolean travels as a jboolean, with false as 0 and true as 1.
     */
    public static native int jef(boolean flag, boolean flag2);

    public static native boolean jhd(byte[] bytes, int number, boolean flag);

    public static native byte[] jkf(byte[] bytes, byte[] bytes2, byte[] bytes3);

    public static native byte[] kct(int number, byte[] bytes, long value, int number2, long value2, int number3, long value3, byte[] bytes2, int number4);

    public static native int[] kje(int number, long value);

    public static native int kjr(byte[] bytes);

    public static native int kpy(byte[] bytes, long value, boolean flag, boolean flag2, int number, long value2, int number2, boolean flag3,
            int number3, int number4);

    public static native boolean kru(long value, boolean flag, int number, boolean flag2, boolean flag3);

    public static native int lqh(long value);

    public static native long lyc(boolean flag, long value, boolean flag2, byte[] bytes, boolean flag3, int number, int number2, byte[] bytes2,
            boolean flag4, long value2);

    public static native boolean mck();

    public static native boolean mhn(boolean flag, byte[] bytes, boolean flag2);

    /**
     * Android may reuse a SensorEvent object for later readings, so its values are only reliable
     * during this call unless copied.
     */
    public static native void myk(SensorEvent event, int number, int number2);

    public static native void nol(byte[] bytes, boolean flag, long value);

    public static native boolean npg(byte[] bytes, long value, int number, int number2, byte[] bytes2, long value2, byte[] bytes3, long value3,
            boolean flag, byte[] bytes4);

    public static native byte[] nqh(long value);

    public static native byte[] nxj(int number, byte[] bytes, byte[] bytes2, byte[] bytes3, boolean flag, long value);

    public static native byte[] obu(int number);

    public static native int oru(int number, boolean flag, long value, byte[] bytes, long value2);

    public static native boolean pfx(long value, int number, int number2, byte[] bytes, byte[] bytes2, boolean flag, int number3, long value2);

    public static native int pmn(byte[] bytes, boolean flag, int number, byte[] bytes2, int number2);

    public static native long pqy(byte[] bytes, int number, int number2, int number3, long value, int number4);

    /**
     * The IPanic argument is an object reference, so native code can call its interface methods
     * back through JNI while this call runs.
     */
    public static native int psd(IPanic panic, byte[] bytes, boolean flag);

    public static native int psr(boolean flag, boolean flag2, boolean flag3, boolean flag4);

    public static native void qcb(byte[] bytes, int number, byte[] bytes2, long value, long value2, byte[] bytes3, long value3, boolean flag,
            int number2, byte[] bytes4);

    public static native int qdc(int number, int number2, byte[] bytes, int number3, long value, boolean flag, byte[] bytes2);

    public static native int qes(boolean flag, int number, int number2, byte[] bytes, byte[] bytes2, byte[] bytes3, byte[] bytes4, boolean flag2,
            byte[] bytes5);

    public static native long qiw(long value, byte[] bytes, int number, int number2, int number3, byte[] bytes2, long value2, boolean flag, long value3);

    public static native boolean qpq(boolean flag, byte[] bytes, boolean flag2, boolean flag3, boolean flag4, int number, int number2);

    /**
     * Like myk, this method receives a SensorEvent reference, so any readings needed after the
     * call have to be copied while the call is running.
     */
    public static native void qxy(SensorEvent event, boolean flag, byte[] bytes, boolean flag2, boolean flag3, boolean flag4, boolean flag5);

    public static native int rid(byte[] bytes, byte[] bytes2, long value, long value2, byte[] bytes3, int number, boolean flag, byte[] bytes4,
            byte[] bytes5, int number2);

    public static native int rmr(long value, long value2, int number, int number2);

    public static native int rzl(byte[] bytes, byte[] bytes2, boolean flag, byte[] bytes3, int number, int number2, boolean flag2, byte[] bytes4,
            long value, boolean flag3);

    public static native boolean sca(byte[] bytes, int number, boolean flag);

    public static native long sfv(int number, int number2, boolean flag);

    public static native boolean smr(byte[] bytes, byte[] bytes2, byte[] bytes3, byte[] bytes4, byte[] bytes5, boolean flag, boolean flag2,
            long value, byte[] bytes6, long value2);

    public static native long sqr(boolean flag, long value, int number, long value2, long value3, boolean flag2, boolean flag3, boolean flag4,
            long value4, boolean flag5);

    public static native boolean sux(byte[] bytes, int number, boolean flag, long value, int number2, int number3, boolean flag2, int number4);

    public static native byte[] tkl(byte[] bytes, byte[] bytes2, long value, boolean flag);

    public static native boolean tti(boolean flag, long value);

    /**
     * A native method can leave a pending exception, which the JVM raises in the Java caller once
     * the method returns, so these methods may surface any exception, checked or not, even though
     * none is declared.
     */
    public static native int upg();

    public static native int uzl();

    public static native boolean uzn(boolean flag, byte[] bytes, boolean flag2, long value, boolean flag3);

    public static native long vkd();

    public static native int vpn(boolean flag, byte[] bytes, boolean flag2, byte[] bytes2);

    public static native void vqv(int number, long value, byte[] bytes, long value2);

    public static native boolean vwn(byte[] bytes, long value, int number, byte[] bytes2, boolean flag, byte[] bytes3, int number2, int number3,
            boolean flag2);

    public static native void wcs(long value, byte[] bytes, long value2, long value3, boolean flag, int number, int number2, int number3);

    public static native void wfo(boolean flag, long value, byte[] bytes);

    public static native byte[] wlb(long value, int number, byte[] bytes);

    public static native int wlt(boolean flag, long value, byte[] bytes);

    public static native void wnc(byte[] bytes, boolean flag, boolean flag2, boolean flag3, long value, byte[] bytes2);

    public static native boolean wte(byte[] bytes, boolean flag);

    public static native boolean xdp(long value, long value2, byte[] bytes, int number, boolean flag, long value3, long value4);

    public static native boolean xdu(boolean flag, byte[] bytes, byte[] bytes2, byte[] bytes3, long value, long value2);

    /**
     * Native calls block the calling Java thread until they return; a long-running one on the
     * Android main thread holds up the UI like any other blocking call.
     */
    public static native boolean xiq();

    public static native void ygd();

    public static native byte[] yne(int number, long value, long value2, byte[] bytes, byte[] bytes2);

    public static native byte[] ywq(int number, boolean flag, long value, long value2, boolean flag2, long value3, byte[] bytes);

    public static native boolean zaz(boolean flag, long value, byte[] bytes, long value2, long value3, byte[] bytes2, int number);

    /**
     * As with the other entries, the parameter list is fixed by the native implementation:
     * booleans, ints, longs and byte arrays map one to one onto jboolean, jint, jlong and
     * jbyteArray.
     */
    public static native int zqo(byte[] bytes, boolean flag, byte[] bytes2, byte[] bytes3, long value, int number, long value2, boolean flag2,
            int number2);
}
