package app.common;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net2.ReturnCode;

/**
 * Builds the JSON answers that the plugins hand to the portal: "status" holds the literal
 * "success" or "error" (OOBCordovaPlugin.sendResult compares it), the return code name is under
 * "returnCode", a payload under "data", the SDK's code and label under "code" and "label".
 */
public final class TraceFactory {

    public static final String SUCCESS = "success";
    public static final String ERROR = "error";

    private TraceFactory() {
    }

    public static JSONObject successResponse(String returnCode) throws JSONException {
        return new JSONObject().put("status", SUCCESS).put("returnCode", returnCode);
    }

    public static JSONObject successResponseWith(JSONObject data, String returnCode) throws JSONException {
        return successResponse(returnCode).put("data", data);
    }

    public static JSONObject withReturnCode(JSONObject data, String returnCode) throws JSONException {
        return successResponseWith(data, returnCode);
    }

    public static JSONObject buildResponse(JSONObject data, String returnCode) throws JSONException {
        return successResponseWith(data, returnCode);
    }

    public static JSONObject errorResponse(String returnCode, String code, String label) throws JSONException {
        return buildError(returnCode).put("code", code).put("label", label);
    }

    public static JSONObject buildError(String returnCode, String code, String label) throws JSONException {
        return errorResponse(returnCode, code, label);
    }

    public static JSONObject buildError(String returnCode) throws JSONException {
        return new JSONObject().put("status", ERROR).put("returnCode", returnCode);
    }

    public static JSONObject buildErrorMessage(String returnCode) throws JSONException {
        return buildError(returnCode);
    }

    public static JSONObject technicalError() throws JSONException {
        return buildError(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.toString());
    }

    /** The request's "data" object as form parameters; null when there is none. */
    public static Map<String, String> toParameters(JSONObject data) throws JSONException {
        if (data == null) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, data.getString(key));
        }
        return params;
    }
}
