/*
 * Converts SEAUserData to and from JSON for Gson with two fields, the user data and its name. Keys
 * come from decodeString, which copies a slice of the static char table data and can rebuild each
 * char under a byte mask, rotate, reverse and subtract a value, in that order. decodeString runs
 * inside a try block and passes any throwable on unchanged through rethrowUnchecked, so checked
 * exceptions reach callers without a throws clause. decodeString and both adapter methods update
 * the static counters branchSeed and branchCounter.
 */
package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAUserData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class UserDataAdapter implements JsonDeserializer<Object>, JsonSerializer<Object> {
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
            // With a null mask, source stays null, so bits is null and the mask step is skipped.
            if (mask != null) {
                int step = branchCounter + 109;
                branchSeed = step % 128;
                int parity = step % 2;
                // getBytes with a charset name can throw the checked UnsupportedEncodingException,
                // which the catch below passes on.
                source = mask.getBytes("");
            }
            byte[] bits = (byte[]) source;
            // params must hold at least four entries, or these reads throw
            // ArrayIndexOutOfBoundsException.
            int offset = params[0];
            int length = params[1];
            int subtract = params[2];
            int rotation = params[3];
            char[] table = data;
            char[] chars = new char[length];
            // data must hold offset + length chars.
            System.arraycopy(table, offset, chars, 0, length);
            if (bits != null) {
                char[] decoded = new char[length];
                char previous = '\0';
                for (int index = 0; index < length; index++) {
                    int step = branchSeed + 25;
                    int counter = step % 128;
                    branchCounter = counter;
                    int parity = step % 2;
                    // bits must hold at least length bytes; each char is doubled minus the
                    // previous decoded char. For example, chars 5 and 7 with mask 0 and 1 give 10,
                    // then 14 + 1 - 10 = 5 on the odd-counter path.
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
                // Left rotation: with length 5 and rotation 2, abcde becomes cdeab.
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
            // start stays 0 unless branchCounter + 119 is even, in which case the first char is
            // not reduced.
            if (subtract > 0) {
                int step = branchCounter + 119;
                branchSeed = step % 128;
                if (step % 2 == 0) {
                    start = 1;
                }
                for (; start < length; start++) {
                    // Subtracts params[2] from each char from start onward; a subtrahend of 3
                    // turns 'd' into 'a'.
                    chars[start] -= params[2];
                }
            }
            return new String(chars);
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws, so this throw statement is never reached; it only
            // lets the method end without a return.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        SEAUserData userData = (SEAUserData) obj;
        JsonObject json = new JsonObject();
        // The two keys differ in mask: null for the data key and non-null for the name key, so
        // only the name key goes through the mask step.
        json.add(decodeString(true, new int[]{}, null).intern(), context.serialize(userData.getUserData()));
        String nameKey = decodeString(true, new int[]{}, "");
        String userDataName = userData.getUserDataName();
        json.add(nameKey.intern(), context.serialize(userDataName));
        int step = branchSeed + 47;
        branchCounter = step % 128;
        int parity = step % 2;
        return json;
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject json = (JsonObject) element;
        SEAUserData userData = new SEAUserData();
        // A missing key makes json.get return null, and getAsString throws NullPointerException.
        userData.setUserData(json.get(decodeString(true, new int[]{}, null).intern()).getAsString());
        userData.setUserDataName(json.get(decodeString(true, new int[]{}, "").intern()).getAsString());
        int step = branchCounter + 35;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            return userData;
        }
        throw null;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to type variable T is unchecked and erased, so any Throwable, checked or not,
        // is thrown as it is.
        throw (T) thrown;
    }
}
