/*
 * Converts SEAFingerprintAuthData to and from JSON for Gson. serialize writes contextual data and
 * the challenge at the top level and nests the auth context's transaction id and acceptance HTML.
 * deserialize reads the challenge and the nested context back, leaving contextual data unset. Each
 * key comes from decodeBlocks, which decodes two chars at a time through BitUtils.decryptPair.
 * decodeBlocks and both adapter methods update the static branchSeed and branchCounter, so the
 * path decodeBlocks takes depends on earlier calls.
 */
package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEAAuthContext;
import com.alremex.bfi.sea.protocol.common.SEAFingerprintAuthData;

import app.cipher.BitUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class FingerprintAuthAdapter implements JsonDeserializer<Object>, JsonSerializer<Object> {
    // Counters driving the opaque branches below.
    public static int branchSeed = 1;
    public static int branchCounter = 0;

    // Decodes an obfuscated key string two chars at a time.
    public static String decodeBlocks(String str) {
        // Decoding runs when branchCounter + 61 is odd, meaning branchCounter is even; with the
        // initial 0, step is 61 and decoding runs.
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
                // The input length must be even, or charArray[index + 1] reads past the end on the
                // last pair.
                block[1] = charArray[index + 1];
                // decryptPair works on block in place with four fixed char keys, so both chars are
                // copied out after each call.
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
            // decoded[0] must be at most decoded.length - 1; for example, with six decoded chars
            // and a first char of 3, the text is chars 1 to 3.
            return new String(decoded, 1, length);
        }
        str.toCharArray();
        throw null;
    }

    @Override
    public final JsonElement serialize(Object obj, Type type, JsonSerializationContext context) {
        SEAFingerprintAuthData data = (SEAFingerprintAuthData) obj;
        JsonObject json = new JsonObject();
        json.add(decodeBlocks("").intern(), context.serialize(data.getContextualData()));
        json.add(decodeBlocks("").intern(), context.serialize(data.getChallenge()));
        // The context key is built before the nested object and added only after both nested
        // fields are set.
        String contextKey = decodeBlocks("").intern();
        SEAAuthContext authContext = data.getAuthContext();
        JsonObject contextJson = new JsonObject();
        contextJson.add(decodeBlocks("").intern(), context.serialize(authContext.getTransactionId()));
        contextJson.add(decodeBlocks("").intern(), context.serialize(authContext.getAcceptanceHTML()));
        json.add(contextKey, contextJson);
        int step = branchSeed + 101;
        branchCounter = step % 128;
        if (step % 2 != 0) {
            // opaque branch: always throws ArithmeticException
            int trap = 32 / 0;
        }
        return json;
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject json = (JsonObject) element;
        SEAFingerprintAuthData data = new SEAFingerprintAuthData();
        // A missing challenge key makes json.get return null, and getAsString throws
        // NullPointerException.
        data.setChallenge(json.get(decodeBlocks("").intern()).getAsString());
        JsonElement contextElement = json.get(decodeBlocks("").intern());
        SEAAuthContext authContext = new SEAAuthContext();
        // The context value must be a JSON object, or this cast throws ClassCastException.
        JsonObject contextJson = (JsonObject) contextElement;
        authContext.setAcceptanceHTML(contextJson.get(decodeBlocks("").intern()).getAsString());
        authContext.setTransactionId(contextJson.get(decodeBlocks("").intern()).getAsString());
        data.setAuthContext(authContext);
        int step = branchCounter + 29;
        branchSeed = step % 128;
        int parity = step % 2;
        return data;
    }
}
