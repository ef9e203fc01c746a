/*
 * Cordova plugin bridging the CryptographyService singleton's ciphers to JavaScript: "encrypt"
 * encrypts the JSON text of the whole argument array and answers in Base64, while "decrypt" takes
 * an array of Base64 strings as its first argument, decrypts each and parses every plain text back
 * into a JSON array. Any other action returns false.
 */
package com.ixvilio.samobile.android.plugin;

import android.util.Base64;

import app.versioning.CryptographyService;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class CryptoMobile extends CordovaPlugin {

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {

        if (action.equals("encrypt")) {
            CryptographyService cryptoService = CryptographyService.getInstance();

            // The whole args array is encrypted, so encrypt({"a":1}) encrypts the text [{"a":1}],
            // which decrypt later parses back as an array.
            String toEncrypt = args.toString();
            String encodedData = null;
            try {
                byte[] encryptedData;
                try {
                    encryptedData = cryptoService.encryptCipher.doFinal(toEncrypt.getBytes());
                } catch (Exception e) {
                    e.getMessage();
                    encryptedData = null;
                }
                if (encryptedData != null) {
                    encodedData = Base64.encodeToString(encryptedData, Base64.DEFAULT);
                }
            } catch (Exception e) {
                e.getMessage();
            }
            if (encodedData != null) {
                callbackContext.success(encodedData);
            } else {
                // Any cipher or encoding failure leaves encodedData null and ends here.
                callbackContext.error("encrypt failed");
            }
        }

        else if (action.equals("decrypt")) {
            try {
                JSONArray dataToDecrypt = args.getJSONArray(0);
                int length = dataToDecrypt.length();
                JSONArray result = new JSONArray();
                for (int i = 0; i < length; i++) {
                    String dataStr = dataToDecrypt.getString(i);
                    CryptographyService cryptoService = CryptographyService.getInstance();
                    String decryptedData = "";
                    try {
                        byte[] dataBytes = Base64.decode(dataStr, Base64.DEFAULT);
                        byte[] clearData;
                        try {
                            clearData = cryptoService.decryptCipher.doFinal(dataBytes);
                        } catch (Exception e) {
                            e.getMessage();
                            clearData = null;
                        }
                        decryptedData = clearData != null? new String(clearData) : "";
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    // A failed decryption yields "", which new JSONArray rejects with a
                    // JSONException, so one bad entry sends the error callback for the whole call.
                    result.put(new JSONArray(decryptedData));
                }
                callbackContext.success(result);
            } catch (JSONException e) {
                callbackContext.error(e.getMessage());
            }
        } else {
            return false;
        }
        // true means the action was known, even when the error callback was sent.
        return true;
    }
}
