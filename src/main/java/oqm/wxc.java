/*
 * Declares a second group of static native entry points with no Java state. As with any JNI
 * method, each binds by package, class and method name unless registered, and fails with
 * UnsatisfiedLinkError if called before its library is loaded.
 */
package oqm;

/** Entry points implemented in the native library. */
public class wxc {
    public static native int aau(long value, boolean flag, int number);

    public static native byte[] azi(long value, boolean flag, boolean flag2, int number, long value2, byte[] bytes, long value3, byte[] bytes2,
            int number2, int number3);

    public static native boolean azl(byte[] bytes, boolean flag);

    public static native boolean bzb(boolean flag, int number, byte[] bytes);

    public static native byte[] irf(boolean flag, boolean flag2, boolean flag3, byte[] bytes, byte[] bytes2, long value, boolean flag4,
            long value2, boolean flag5);

    /**
     * The Class argument arrives as a jclass local reference, which native code can use during the
     * call to look up that type's fields or methods.
     */
    public static native void kes(Class type, byte[] bytes, byte[] bytes2, boolean flag, boolean flag2, int number, long value);

    public static native void kqk(boolean flag, boolean flag2, long value, byte[] bytes);

    public static native void ktq(long value, int number, boolean flag);

    public static native int oil(byte[] bytes, int number, byte[] bytes2, boolean flag, long value, byte[] bytes3, long value2);

    public static native long uht(long value);

    public static native long ura(byte[] bytes, boolean flag, long value, byte[] bytes2, long value2, int number, long value3, long value4,
            boolean flag2);

    public static native boolean wqk(boolean flag, int number, boolean flag2);

    public static native boolean ywb();

    public static native int znp(byte[] bytes, int number, byte[] bytes2, long value, byte[] bytes3, boolean flag, long value2, boolean flag2,
            boolean flag3, boolean flag4);
}
