package fdb;

/** Entry point implemented in the native library: registers the channel exception classes. */
public class rqe {
    public static native void xae(Class type, Class type2, Class type3, Class type4, Class type5, Class type6, Class type7,
            Class type8, Class type9, Class type10, Class type11, Class type12, long value, byte[] bytes, boolean flag);
}
