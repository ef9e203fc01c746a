package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEASessionKeyData;

import d.e.c.o;
import d.e.c.p;
import d.e.c.q;
import d.e.c.t;
import d.e.c.u;
import d.e.c.w;
import d.e.c.x;

import java.lang.reflect.Type;

public final class SessionKeyAdapter implements p, x {
    public static char[] data = {};
    // Counters driving the opaque branches below.
    public static int branchSeed = 1;
    public static int branchCounter = 0;

    // Decodes an obfuscated key string from the char table.
    public static String decodeChars(char startIndex, int length, int xor) {
        int step = branchSeed + 117;
        branchCounter = step % 128;
        int parity = step % 2;
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int counter = branchCounter;
            int loopStep = counter + 125;
            branchSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            chars[index] = (char) (data[xor + index] ^ index * -1110272842484854594L ^ startIndex);
            index++;
            int endStep = counter + 125;
            branchSeed = endStep % 128;
            int endParity = endStep % 2;
        }
        return new String(chars);
    }

    @Override
    public final Object a(q element, Type type, o context) throws u {
        t json = (t) element;
        SEASessionKeyData keyData = new SEASessionKeyData();
        keyData.setParamInB64(json.k(decodeChars('\ue1bc', 10, 9).intern()).d());
        keyData.setSkeyInB64(json.k(decodeChars('\0', 9, 0).intern()).d());
        int step = branchSeed + 37;
        branchCounter = step % 128;
        int parity = step % 2;
        return keyData;
    }

    @Override
    public final q b(Object obj, Type type, w context) {
        SEASessionKeyData keyData = (SEASessionKeyData) obj;
        t json = new t();
        json.e(decodeChars('\0', 9, 0).intern(), ((d.e.c.e0.z.m.b) context).a(keyData.getSkeyInB64()));
        json.e(decodeChars('\ue1bc', 10, 9).intern(), ((d.e.c.e0.z.m.b) context).a(keyData.getParamInB64()));
        int step = branchCounter + 61;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            return json;
        }
        throw null;
    }
}
