package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAUserData;

import d.e.c.o;
import d.e.c.p;
import d.e.c.q;
import d.e.c.t;
import d.e.c.u;
import d.e.c.w;
import d.e.c.x;

import java.lang.reflect.Type;

public final class UserDataAdapter implements p, x {
    // Counters driving the opaque branches below.
    public static int branchCounter = 0;
    public static char[] data = {};
    public static int branchSeed = 1;

    // Decodes an obfuscated key string from the char table.
    // params holds offset, length, subtrahend and rotation.
    public static String decodeString(boolean reverse, int[] params, String mask) {
        try {
            Object source = mask;
            int start = 0;
            if (mask != null) {
                int step = branchCounter + 109;
                branchSeed = step % 128;
                int parity = step % 2;
                source = mask.getBytes("");
            }
            byte[] bits = (byte[]) source;
            int offset = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotation = params[3];
            char[] table = data;
            char[] chars = new char[length];
            System.arraycopy(table, offset, chars, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    int step = branchSeed + 25;
                    int counter = step % 128;
                    branchCounter = counter;
                    int parity = step % 2;
                    if (bits[index] != 1) {
                        decoded[index] = (char) ((chars[index] << 1) - previous);
                    } else {
                        counter += 41;
                        branchSeed = counter % 128;
                        if (counter % 2 == 0) {
                            decoded[index] = (char) (chars[index] / 0 << 1 >>> previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        }
                    }
                    previous = decoded[index];
                }
                chars = decoded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int rest = length - rotation;
                System.arraycopy(copy, 0, chars, rest, rotation);
                System.arraycopy(copy, rotation, chars, 0, rest);
            }
            if (reverse) {
                char[] reversed = new char[length];
                int step = branchSeed + 45;
                branchCounter = step % 128;
                int parity = step % 2;
                for (int index = 0; index < length; index++) {
                    reversed[index] = chars[length - index - 1];
                }
                chars = reversed;
            }
            if (subtract > 0) {
                int step = branchCounter + 119;
                branchSeed = step % 128;
                if (step % 2 == 0) {
                    start = 1;
                }
                for (; start < length; start++) {
                    chars[start] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final q b(Object obj, Type type, w context) {
        SEAUserData userData = (SEAUserData) obj;
        t json = new t();
        json.e(decodeString(true, new int[]{}, null).intern(), ((d.e.c.e0.z.m.b) context).a(userData.getUserData()));
        String nameKey = decodeString(true, new int[]{}, "");
        String userDataName = userData.getUserDataName();
        json.e(nameKey.intern(), ((d.e.c.e0.z.m.b) context).a(userDataName));
        int step = branchSeed + 47;
        branchCounter = step % 128;
        int parity = step % 2;
        return json;
    }

    @Override
    public final Object a(q element, Type type, o context) throws u {
        t json = (t) element;
        SEAUserData userData = new SEAUserData();
        userData.setUserData(json.k(decodeString(true, new int[]{}, null).intern()).d());
        userData.setUserDataName(json.k(decodeString(true, new int[]{}, "").intern()).d());
        int step = branchCounter + 35;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            return userData;
        }
        throw null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
