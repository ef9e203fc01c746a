/*
 * Declares only static native methods, so every call passes its arguments across JNI to native
 * code and returns whatever that code produces; the Java side does no checking, conversion or
 * caching. The class has no fields, so it holds no Java state between calls. Byte arrays, strings,
 * class objects and other objects reach native code as references, and native code may change a
 * byte array's contents before the call returns. Until a native implementation is linked for a
 * method, calling it throws UnsatisfiedLinkError.
 */
package gus;

/**
 * No method name is declared twice, so each method can be bound under its short JNI symbol name,
 * without the argument-signature suffix that overloaded natives need.
 */
public class cfh {
  /**
   * Among its ten arguments, the three int slots and three long slots take each other's values
   * only one way: an int given for a long widens silently, while a long given for an int fails to
   * compile.
   */
  public static native boolean gmu(int number, byte[] data, boolean flag, long value, int number2, int number3, boolean flag2, boolean flag3, long value2, long value3);
  
  public static native long boz(byte[] data, int number, long value, int number2, byte[] data2, boolean flag);
  
  public static native int bmj(int number, long value, int number2, long value2, long value3, boolean flag, long value4, long value5, int number3, long value6);
  
  public static native byte[] kzn(boolean flag, long value, long value2, int number, long value3, boolean flag2, long value4);
  
  /**
   * With no arguments, whatever this returns is decided entirely on the native side; the Java
   * signature allows a null result, so a caller that indexes into it must check for null first.
   */
  public static native byte[] iny();
  
  public static native boolean ihc(byte[] data, long value, boolean flag);
  
  public static native boolean vty(boolean flag, int number, boolean flag2, long value, long value2, int number2, boolean flag3, byte[] data);
  
  public static native byte[] xck(boolean flag);
  
  public static native int jul(boolean flag, boolean flag2, byte[] data, boolean flag3, boolean flag4, boolean flag5, byte[] data2, byte[] data3);
  
  public static native int sph(byte[] data, int number, byte[] data2, int number2, int number3, byte[] data3);
  
  public static native void loz(long value, long value2);
  
  public static native int ctj(boolean flag, boolean flag2, boolean flag3, int number, boolean flag4, int number2);
  
  /**
   * Returns a 64-bit value from native code with no input; a Java long holds the full jlong range,
   * so no narrowing happens at the boundary.
   */
  public static native long lde();
  
  public static native boolean wii(int number, boolean flag, int number2, long value, int number3, byte[] data, byte[] data2, byte[] data3, byte[] data4);
  
  /**
   * The ten Class arguments arrive as jclass local references that are valid only during this
   * call; native code that keeps any of them for later calls must create global references first.
   * A null Class is passed through unchanged.
   */
  public static native void msb(Class type, Class type2, Class type3, Class type4, Class type5, Class type6, Class type7, Class type8, Class type9, Class type10, boolean flag, int number, byte[] data, long value, long value2, boolean flag2, byte[] data2);
  
  public static native long rez(boolean flag);
  
  /**
   * The String reaches native code as a jstring, and native code reads its characters through JNI
   * in modified UTF-8 or UTF-16, not as a Java byte array. The two Object parameters accept any
   * reference, including null, because Java checks nothing beyond Object here.
   */
  public static native long mmi(String text, Object object, int number, Object object2, int number2, byte[] data);
  
  public static native byte[] ibu();
  
  public static native void jwb(byte[] data, long value, long value2, byte[] data2, long value3, byte[] data3, boolean flag);
  
  public static native int awv(byte[] data, int number, byte[] data2, long value, boolean flag, long value2);
  
  /**
   * Takes no arguments and returns nothing, so a call has an effect only through what native code
   * changes; it can still throw if native code raises a Java exception.
   */
  public static native void rsz();
  
  public static native byte[] nlp(long value, long value2);
  
  public static native int msm(long value, int number, boolean flag, long value2, long value3, boolean flag2, long value4, byte[] data, int number2, boolean flag3);
  
  public static native int twv(int number, long value, boolean flag, byte[] data);
  
  public static native long ldb();
  
  public static native byte[] jzs(byte[] data, long value, int number);
  
  public static native void hmh(long value, long value2, int number, long value3);
  
  public static native byte[] bfj(long value, long value2);
  
  public static native boolean jaq(byte[] data, long value, boolean flag, byte[] data2, byte[] data3, boolean flag2);
  
  public static native byte[] ycb(int number, byte[] data, byte[] data2, boolean flag, byte[] data3, int number2, int number3);
  
  /**
   * Like ikd and zpw, it takes no input and returns a boolean, so any change in its answer between
   * calls comes from native code.
   */
  public static native boolean iat();
  
  public static native byte[] mlo(int number, boolean flag, int number2, boolean flag2);
  
  public static native int yej(boolean flag, int number, long value, long value2);
  
  public static native void oqq(int number, long value, byte[] data, int number2, byte[] data2, long value2, int number3, long value3, boolean flag);
  
  public static native boolean sie(boolean flag, long value, int number, long value2, int number2, int number3, int number4, byte[] data, boolean flag2, byte[] data2);
  
  public static native byte[] khh(long value, byte[] data, int number, long value2, int number2, boolean flag, byte[] data2);
  
  public static native void lqt(int number, byte[] data, long value, int number2, byte[] data2, byte[] data3, boolean flag);
  
  public static native void ene(long value, byte[] data, int number, int number2);
  
  public static native int ekk(boolean flag, long value, boolean flag2, byte[] data, byte[] data2, byte[] data3);
  
  public static native byte[] zfv(boolean flag, int number, int number2, int number3);
  
  public static native byte[] kki(long value, int number, byte[] data, long value2, int number2, long value3, int number3, byte[] data2);
  
  public static native void ylq(long value, byte[] data, byte[] data2, int number, long value2);
  
  /**
   * Ten parameters mix three byte arrays with seven primitives. Java's type checks catch an array
   * swapped with a number, but not two swapped byte arrays or two swapped ints, so argument order
   * at call sites must match exactly.
   */
  public static native byte[] kyv(int number, byte[] data, byte[] data2, int number2, int number3, long value, int number4, byte[] data3, long value2, int number5);
  
  public static native int ikf(boolean flag, int number, byte[] data, long value, int number2, int number3, byte[] data2, boolean flag2, int number4, byte[] data3);
  
  public static native boolean iyi(int number, boolean flag, long value, long value2, long value3, long value4, boolean flag2, int number2, int number3);
  
  public static native boolean tfc(int number, boolean flag, long value, long value2, long value3);
  
  public static native boolean xaz(int number, long value, boolean flag, byte[] data, long value2, boolean flag2);
  
  public static native long aqi(int number, long value, int number2, long value2, long value3);
  
  public static native long bdd(byte[] data, long value, int number, int number2, byte[] data2, byte[] data3, long value2, boolean flag);
  
  public static native byte[] bla(long value, byte[] data, int number, boolean flag, boolean flag2, long value2, byte[] data2, boolean flag3, boolean flag4, int number2);
  
  public static native byte[] bxu(int number, long value, byte[] data, int number2, byte[] data2, long value2, int number3, long value3, boolean flag, long value4);
  
  public static native boolean cib(long value, byte[] data, byte[] data2, byte[] data3, byte[] data4);
  
  public static native long ctt(long value, boolean flag, byte[] data, int number, byte[] data2, boolean flag2, int number2, long value2, boolean flag3);
  
  /**
   * Six of the seven parameters are long, so swapped arguments compile without error, and an int
   * given for any of them widens silently to long.
   */
  public static native long dap(long value, long value2, long value3, long value4, long value5, int number, long value6);
  
  public static native long def(boolean flag, long value, byte[] data, byte[] data2, boolean flag2, int number, boolean flag3, long value2, boolean flag4, long value3);
  
  public static native void doz(long value, int number, byte[] data, long value2, int number2, boolean flag, int number3, boolean flag2, byte[] data2, long value3);
  
  public static native void dvo(int number, int number2);
  
  public static native byte[] ebx(long value, byte[] data, int number, long value2, int number2, byte[] data2, boolean flag, long value3);
  
  public static native boolean ema(byte[] data, boolean flag, boolean flag2, long value, long value2);
  
  public static native void fkp(int number);
  
  public static native long hcg(long value, long value2, byte[] data);
  
  public static native long hnd(byte[] data, int number, long value, int number2, byte[] data2, int number3, boolean flag, long value2, boolean flag2, boolean flag3);
  
  public static native long ibf(long value, byte[] data, int number, boolean flag, int number2, byte[] data2, long value2, long value3);
  
  public static native boolean ikd();
  
  public static native long ikz(byte[] data, byte[] data2, long value);
  
  public static native boolean jji(long value, int number, int number2, boolean flag);
  
  public static native void jli(int number, long value, byte[] data, long value2, int number2, long value3, long value4, int number3, byte[] data2);
  
  /**
   * The result is a signed 32-bit int; a jint return cannot carry more than that, whatever the
   * range of the long argument.
   */
  public static native int mgd(long value);
  
  public static native long mke(long value);
  
  public static native void mlw(long value, boolean flag, boolean flag2);
  
  public static native byte[] mow(boolean flag);
  
  public static native long myc(long value, byte[] data, boolean flag);
  
  public static native byte[] owl(int number);
  
  public static native boolean pao(int number, boolean flag);
  
  public static native byte[] pbj(int number, int number2, byte[] data, int number3, int number4, int number5);
  
  public static native void pib(boolean flag, int number, boolean flag2, boolean flag3, boolean flag4, int number2, long value, long value2, boolean flag5);
  
  /**
   * All three arguments are byte arrays. Java lets a caller pass the same array for two of them,
   * so native code that writes one may change what it reads from the other.
   */
  public static native byte[] rcq(byte[] data, byte[] data2, byte[] data3);
  
  public static native int rea(int number, byte[] data, long value, int number2, long value2, long value3, byte[] data2, long value4);
  
  public static native byte[] rug(long value, boolean flag, byte[] data, long value2);
  
  public static native byte[] rwo(long value, byte[] data);
  
  public static native void sxg(int number, boolean flag, byte[] data, byte[] data2);
  
  public static native void tit(byte[] data, byte[] data2, byte[] data3, int number, long value);
  
  public static native int tlx(int number, long value, byte[] data);
  
  public static native long tqs(boolean flag, int number, boolean flag2, byte[] data, boolean flag3, long value, boolean flag4, int number2, boolean flag5);
  
  public static native byte[] uvg(long value, boolean flag, byte[] data, boolean flag2, long value2, byte[] data2, byte[] data3, int number, int number2);
  
  public static native long uwv(long value, int number, int number2, long value2, boolean flag, byte[] data);
  
  public static native int uxf(byte[] data, long value, byte[] data2, byte[] data3);
  
  public static native byte[] vyb(long value, int number, boolean flag, int number2, byte[] data, long value2, boolean flag2, int number3, byte[] data2, byte[] data3);
  
  public static native boolean wcy(int number, boolean flag, long value, boolean flag2);
  
  public static native void xaw(long value, byte[] data, long value2, long value3, long value4, boolean flag);
  
  public static native void xob(int number, boolean flag, byte[] data, long value, long value2);
  
  public static native int ygf(byte[] data, byte[] data2, long value, int number, long value2, int number2, byte[] data3, long value3, int number3);
  
  public static native void yjn(int number, long value, byte[] data, int number2, long value2, int number3, boolean flag, int number4, int number5);
  
  public static native boolean yvm(int number, long value, boolean flag, byte[] data, long value2, byte[] data2, byte[] data3, boolean flag2, long value3, int number2);
  
  public static native void zai(long value, int number, boolean flag, boolean flag2, byte[] data, long value2, int number2, long value3);
  
  public static native boolean zbx(boolean flag, long value, long value2, byte[] data, long value3, long value4, byte[] data2);
  
  public static native long zlw(long value, byte[] data, long value2, byte[] data2);
  
  public static native boolean zpw();
  
  /**
   * Like every method here it is static and is called on the class without an instance; a Java
   * exception raised inside native code reaches the caller when the call returns.
   */
  public static native byte[] zrj(long value, byte[] data, int number, boolean flag, long value2, boolean flag2, int number2, byte[] data2, boolean flag3, boolean flag4);
}
