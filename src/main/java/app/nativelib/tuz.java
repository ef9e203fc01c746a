package app.nativelib;

/** Entry point implemented in the native library: registers the crypto exception classes. */
public class tuz {
    public static native void rcl(Class type, Class type2, Class type3, Class type4, Class type5, Class type6, Class type7,
            Class type8, Class type9, int number);
}
