/*
 * Converts SEAChallengeKeyData to and from JSON for Gson. serialize writes the base64 challenge
 * key and the base64 param under two keys built by decodeString. deserialize reads only the
 * challenge key back, so param stays unset on the result. This adapter keeps no static counters,
 * so its output does not depend on earlier calls.
 */
package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAChallengeKeyData;

import app.cipher.BitUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class ChallengeKeyAdapter implements JsonDeserializer<Object>, JsonSerializer<Object> {
    // Decodes an obfuscated key string; the first four chars key the rest.
    public static String decodeString(String str) {
        // After unscrambling, the first four chars act as a repeating key for the rest.
        char[] temp = BitUtils.unscramble(1409371146433679150L, str.toCharArray());
        for (int i = 4; i < temp.length; i++) {
            // Each char from index 4 on is XORed with key char i % 4 and with the low 16 bits of
            // (i - 4) times the constant; for example, i = 6 uses key char 2 and the multiplier 2.
            temp[i] = (char) (temp[i] ^ temp[i % 4] ^ (i - 4) * 1409371146433679150L);
        }
        // The four key chars are left out of the result; an unscrambled array shorter than four
        // chars gives a negative count, and the String constructor throws.
        return new String(temp, 4, temp.length - 4);
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        SEAChallengeKeyData keyData = (SEAChallengeKeyData) obj;
        JsonObject json = new JsonObject();
        json.add(decodeString("").intern(), context.serialize(keyData.getChallengeKeyInb64()));
        json.add(decodeString("").intern(), context.serialize(keyData.getParamInb64()));
        return json;
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject json = (JsonObject) element;
        SEAChallengeKeyData keyData = new SEAChallengeKeyData();
        // A missing key makes json.get return null, and getAsString then throws
        // NullPointerException.
        keyData.setChallengeKeyInb64(json.get(decodeString("").intern()).getAsString());
        return keyData;
    }
}
