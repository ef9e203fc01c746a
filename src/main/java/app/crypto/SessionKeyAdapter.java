/*
 * Converts SEASessionKeyData to and from JSON for Gson, writing the base64 session key and base64
 * param under two keys and reading both back. Keys come from decodeChars, which takes a slice of
 * the static char table data and XORs each char. Every call updates the static counters, but they
 * never change what decodeChars returns.
 */
package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEASessionKeyData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class SessionKeyAdapter implements JsonDeserializer<Object>, JsonSerializer<Object> {
    public static char[] data = {};
    // Counters driving the opaque branches below.
    public static int branchSeed = 1;
    public static int branchCounter = 0;

    // Decodes an obfuscated key string from the char table.
    public static String decodeChars(char startIndex, int length, int xor) {
        int step = branchSeed + 117;
        branchCounter = step % 128;
        int parity = step % 2;
        // length must be non-negative, and data must hold xor + length chars; the param key reads
        // positions 9 to 18, and the session-key key reads 0 to 8.
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            int counter = branchCounter;
            int loopStep = counter + 125;
            branchSeed = loopStep % 128;
            int loopParity = loopStep % 2;
            // Each char is the table char XOR the low 16 bits of index times the constant, XOR
            // startIndex; at index 0 the product is 0, so the first char is data[xor] ^
            // startIndex.
            chars[index] = (char) (data[xor + index] ^ index * -1110272842484854594L ^ startIndex);
            index++;
            int endStep = counter + 125;
            branchSeed = endStep % 128;
            int endParity = endStep % 2;
        }
        return new String(chars);
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject json = (JsonObject) element;
        SEASessionKeyData keyData = new SEASessionKeyData();
        // Both fields are required; a missing key makes getAsString throw NullPointerException.
        keyData.setParamInB64(json.get(decodeChars('\ue1bc', 10, 9).intern()).getAsString());
        keyData.setSkeyInB64(json.get(decodeChars('\0', 9, 0).intern()).getAsString());
        int step = branchSeed + 37;
        branchCounter = step % 128;
        int parity = step % 2;
        return keyData;
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        SEASessionKeyData keyData = (SEASessionKeyData) obj;
        JsonObject json = new JsonObject();
        // The startIndex, length and offset pairs match deserialize, so the keys written are the
        // keys read.
        json.add(decodeChars('\0', 9, 0).intern(), context.serialize(keyData.getSkeyInB64()));
        json.add(decodeChars('\ue1bc', 10, 9).intern(), context.serialize(keyData.getParamInB64()));
        int step = branchCounter + 61;
        branchSeed = step % 128;
        if (step % 2 != 0) {
            return json;
        }
        throw null;
    }
}
