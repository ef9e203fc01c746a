package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAChallengeKeyData;

import app.cipher.BitUtils;

import d.e.c.o;
import d.e.c.p;
import d.e.c.q;
import d.e.c.t;
import d.e.c.u;
import d.e.c.w;
import d.e.c.x;

import java.lang.reflect.Type;

public final class ChallengeKeyAdapter implements p, x {
    // Decodes an obfuscated key string; the first four chars key the rest.
    public static String decodeString(String str) {
        char[] temp = BitUtils.unscramble(1409371146433679150L, str.toCharArray());
        for (int i = 4; i < temp.length; i++) {
            temp[i] = (char) (temp[i] ^ temp[i % 4] ^ (i - 4) * 1409371146433679150L);
        }
        return new String(temp, 4, temp.length - 4);
    }

    @Override
    public final q b(Object obj, Type type, w context) {
        SEAChallengeKeyData keyData = (SEAChallengeKeyData) obj;
        t json = new t();
        json.e(decodeString("").intern(), ((d.e.c.e0.z.m.b) context).a(keyData.getChallengeKeyInb64()));
        json.e(decodeString("").intern(), ((d.e.c.e0.z.m.b) context).a(keyData.getParamInb64()));
        return json;
    }

    @Override
    public final Object a(q element, Type type, o context) throws u {
        t json = (t) element;
        SEAChallengeKeyData keyData = new SEAChallengeKeyData();
        keyData.setChallengeKeyInb64(json.k(decodeString("").intern()).d());
        return keyData;
    }
}
