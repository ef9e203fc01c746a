package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAFingerprintAuthData;

import app.cipher.BitUtils;

import d.e.c.o;
import d.e.c.p;
import d.e.c.q;
import d.e.c.t;
import d.e.c.u;
import d.e.c.w;
import d.e.c.x;

import java.lang.reflect.Type;

public final class FingerprintAuthAdapter implements p, x {
    // Counters driving the opaque branches below.
    public static int branchSeed = 1;
    public static int branchCounter = 0;

    // Decodes an obfuscated key string two chars at a time.
    public static String decodeBlocks(String str) {
        int step = branchCounter + 61;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            char[] charArray = str.toCharArray();
            char[] decoded = new char[charArray.length];
            char[] block = new char[2];
            int index = 0;
            while (index < charArray.length) {
                int loopStep = branchSeed + 77;
                branchCounter = loopStep % 128;
                int parity = loopStep % 2;
                block[0] = charArray[index];
                block[1] = charArray[index + 1];
                BitUtils.decryptPair(block, '\u0129', '\ud332', '\u65a5', '\u4cb9');
                decoded[index] = block[0];
                decoded[index + 1] = block[1];
                index += 2;
                int endStep = branchCounter + 63;
                branchSeed = endStep % 128;
                int endParity = endStep % 2;
            }
            // the first decoded char holds the length of the text
            char length = decoded[0];
            return new String(decoded, 1, length);
        }
        str.toCharArray();
        throw null;
    }

    @Override
    public final q b(Object obj, Type type, w context) {
        SEAFingerprintAuthData data = (SEAFingerprintAuthData) obj;
        t json = new t();
        json.e(decodeBlocks("").intern(), ((d.e.c.e0.z.m.b) context).a(data.getContextualData()));
        json.e(decodeBlocks("").intern(), ((d.e.c.e0.z.m.b) context).a(data.getChallenge()));
        String contextKey = decodeBlocks("").intern();
        SEAAuthContext authContext = data.getAuthContext();
        t contextJson = new t();
        contextJson.e(decodeBlocks("").intern(), ((d.e.c.e0.z.m.b) context).a(authContext.getTransactionId()));
        contextJson.e(decodeBlocks("").intern(), ((d.e.c.e0.z.m.b) context).a(authContext.getAcceptanceHTML()));
        json.a.put(contextKey, contextJson);
        int step = branchSeed + 101;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            // opaque branch: always throws ArithmeticException
            int trap = 32 / 0;
        }
        return json;
    }

    @Override
    public final Object a(q element, Type type, o context) throws u {
        t json = (t) element;
        SEAFingerprintAuthData data = new SEAFingerprintAuthData();
        data.setChallenge(json.k(decodeBlocks("").intern()).d());
        q contextElement = json.k(decodeBlocks("").intern());
        SEAAuthContext authContext = new SEAAuthContext();
        t contextJson = (t) contextElement;
        authContext.setAcceptanceHTML(contextJson.k(decodeBlocks("").intern()).d());
        authContext.setTransactionId(contextJson.k(decodeBlocks("").intern()).d());
        data.setAuthContext(authContext);
        int step = branchCounter + 29;
        branchSeed = step % 128;
        int parity = step % 2;
        return data;
    }
}
