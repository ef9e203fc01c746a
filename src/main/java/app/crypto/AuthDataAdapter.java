package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAAuthData;

import d.e.c.o;
import d.e.c.p;
import d.e.c.q;
import d.e.c.t;
import d.e.c.u;
import d.e.c.w;
import d.e.c.x;

import java.lang.reflect.Type;

public final class AuthDataAdapter implements p, x {
    // Counters driving the opaque branches below.
    public static int branchSeed = 1;
    public static int branchCounter = 0;

    // Decodes an obfuscated key string: offset, rotate, then optionally reverse.
    public static String decodeLabel(int shift, boolean reverse, int length, int data, String str) {
        char[] temp = str.toCharArray();
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            chars[index] = (char) ((temp[index] + data) - 176);
            index++;
        }
        if (shift > 0) {
            char[] temp2 = new char[length];
            System.arraycopy(chars, 0, temp2, 0, length);
            int rest = length - shift;
            System.arraycopy(temp2, 0, chars, rest, shift);
            System.arraycopy(temp2, shift, chars, 0, rest);
            int step = branchCounter + 7;
            branchSeed = step % 128;
            int parity = step % 2;
        }
        if (reverse) {
            char[] temp3 = new char[length];
            int position = 0;
            while (position < length) {
                int step = branchSeed + 85;
                branchCounter = step % 128;
                if (step % 2 != 0) {
                    temp3[position] = chars[length % position >> 1];
                    position += 89;
                    continue;
                }
                temp3[position] = chars[length - position - 1];
                position++;
            }
            chars = temp3;
        }
        String result = new String(chars);
        int step = branchSeed + 23;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            // opaque branch: always throws ArithmeticException
            int trap = 23 / 0;
        }
        return result;
    }

    @Override
    public final q b(Object obj, Type type, w context) {
        SEAAuthData authData = (SEAAuthData) obj;
        t json = new t();
        json.e(decodeLabel(12, true, 14, 281, "").intern(), ((d.e.c.e0.z.m.b) context).a(authData.getContextualData()));
        json.e(decodeLabel(1, false, 3, 285, "").intern(), ((d.e.c.e0.z.m.b) context).a(authData.getPin()));
        String contextKey = decodeLabel(14, true, 14, 280, "").intern();
        SEAAuthContext authContext = authData.getAuthContext();
        t contextJson = new t();
        contextJson.e(decodeLabel(7, true, 13, 280, "").intern(), ((d.e.c.e0.z.m.b) context).a(authContext.getTransactionId()));
        contextJson.e(decodeLabel(9, false, 14, 271, "").intern(), ((d.e.c.e0.z.m.b) context).a(authContext.getAcceptanceHTML()));
        json.a.put(contextKey, contextJson);
        int step = branchSeed + 93;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            // opaque branch: always throws ArithmeticException
            int trap = 22 / 0;
        }
        return json;
    }

    @Override
    public final Object a(q element, Type type, o context) throws u {
        t json = (t) element;
        SEAAuthData authData = new SEAAuthData();
        authData.setPin(json.k(decodeLabel(1, false, 3, 285, "").intern()).d());
        q contextElement = json.k(decodeLabel(14, true, 14, 280, "").intern());
        SEAAuthContext authContext = new SEAAuthContext();
        t contextJson = (t) contextElement;
        authContext.setAcceptanceHTML(contextJson.k(decodeLabel(9, false, 14, 271, "").intern()).d());
        authContext.setTransactionId(contextJson.k(decodeLabel(7, true, 13, 280, "").intern()).d());
        authData.setAuthContext(authContext);
        int step = branchSeed + 47;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            return authData;
        }
        throw null;
    }
}
