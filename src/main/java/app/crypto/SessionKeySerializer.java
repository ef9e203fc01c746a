package app.crypto;

import com.alremex.bfi.sea.protocol.common.SEASessionKeyData;
import com.google.gson.Gson;

/** JSON form of a session key, as the store keeps it (read back with a plain Gson). */
public final class SessionKeySerializer {
    private SessionKeySerializer() {
    }

    public static String serialize(SEASessionKeyData data) {
        return new Gson().toJson(data);
    }
}
