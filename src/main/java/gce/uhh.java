/*
 * Declares static native entry points with no Java bodies; each call hands its arguments to native
 * code through JNI and returns whatever that code produces. The class has no fields, so it keeps
 * no Java state between calls. Byte arrays reach native code as references, so their contents can
 * change before a call returns. Calling any method before a native implementation is linked for it
 * throws UnsatisfiedLinkError.
 */
package gce;

import android.content.Context;

/**
 * Every member is static, so the class is used without instances; no constructor is declared,
 * which leaves the implicit public one.
 */
public class uhh {
  public static native void vuu(long value, boolean flag);
  
  public static native long blf(int number, int number2);
  
  public static native void czv(boolean flag, byte[] data, int number, boolean flag2, long value, byte[] data2, boolean flag3, long value2, boolean flag4, int number2);
  
  public static native void uxl(byte[] data, boolean flag);
  
  public static native long apm(int number, long value, int number2, byte[] data, boolean flag, byte[] data2, long value2, long value3);
  
  public static native byte[] itz(long value, long value2);
  
  public static native byte[] poc(byte[] data, long value, byte[] data2, byte[] data3, int number);
  
  public static native void pdu(int number, byte[] data, boolean flag, boolean flag2);
  
  /**
   * The Context reaches native code as a local reference that is valid only for this call; native
   * code that keeps it for later calls must create a global reference first.
   */
  public static native boolean eaw(Context context, long value, int number, boolean flag, byte[] data, byte[] data2, long value2, int number2, long value3, byte[] data3);
  
  public static native void soh(byte[] data, byte[] data2, boolean flag, int number, byte[] data3, boolean flag2, byte[] data4);
  
  public static native int egj(byte[] data, int number, long value, byte[] data2, boolean flag, byte[] data3, long value2, long value3);
  
  public static native int nvu(boolean flag, boolean flag2, long value, byte[] data, byte[] data2, int number, long value2, long value3, byte[] data3);
  
  public static native void pir(byte[] data);
  
  public static native boolean gge(int number, long value, boolean flag, byte[] data, boolean flag2, byte[] data2, int number2);
  
  public static native byte[] rvb(long value, long value2, int number, boolean flag, long value3, long value4, boolean flag2, int number2);
  
  public static native void eiu(long value, byte[] data, long value2, long value3, long value4, int number);
  
  public static native boolean xbv(byte[] data);
  
  public static native int qgg(byte[] data, int number, byte[] data2, int number2, int number3);
  
  public static native byte[] dmo(boolean flag, int number, long value, boolean flag2, boolean flag3, byte[] data, long value2, int number2);
  
  /**
   * It has neither arguments nor a result, so its only effect is inside native code, including any
   * Java exception that native code raises, which is thrown when the call returns.
   */
  public static native void aje();
  
  public static native boolean biq(boolean flag);
  
  public static native long ide(boolean flag, long value);
  
  public static native boolean kbf(byte[] data, byte[] data2, boolean flag, int number, boolean flag2, long value, boolean flag3, int number2, long value2, byte[] data3);
  
  public static native int exw(boolean flag, long value, int number, int number2, long value2);
  
  public static native long zoj(byte[] data, long value, boolean flag, byte[] data2, byte[] data3, byte[] data4, boolean flag2, long value2);
  
  public static native void dzl(boolean flag, long value, long value2, long value3, long value4, long value5, byte[] data);
  
  public static native int jze();
  
  public static native byte[] cyr(long value, byte[] data);
  
  public static native boolean djy(byte[] data);
  
  public static native void glf(boolean flag, boolean flag2, long value);
  
  public static native long qjr(boolean flag, boolean flag2, long value, boolean flag3);
  
  /**
   * The eight arguments repeat types: two booleans, two byte arrays and four ints. Any two of the
   * same type can be swapped without a compile error, so each call site must follow this order
   * exactly.
   */
  public static native int ppy(boolean flag, byte[] data, boolean flag2, int number, int number2, byte[] data2, int number3, int number4);
}
