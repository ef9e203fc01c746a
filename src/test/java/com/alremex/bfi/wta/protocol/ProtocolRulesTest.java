/*
 * Checks that the SDK's high-level codes match the ReturnCode constants of the app layer. It also
 * checks that CodeErrorGetter maps server codes and network exceptions, that the Gson converter
 * factory writes and reads JSON bodies, and that TRCResponse wraps its result. Most code checks go
 * through seenBy, a string lookup of the code's value. A few compare only primary codes or tags.
 */
package com.alremex.bfi.wta.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.net2.ReturnCode;

import com.alremex.bfi.wta.protocol.codeError.CodeErrorGetter;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorHighLevel;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorNetwork;
import com.alremex.bfi.wta.protocol.codeError.CodeErrorServer;
import com.alremex.bfi.wta.protocol.response.CommonServerResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.NotifyActionResponse;
import com.google.gson.Gson;
import com.ta.android.business.trc.protocol.TRCResponse;

import converter.gson.GsonConverterFactory;

import java.lang.reflect.Type;
import java.io.IOException;
import java.security.AccessControlException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

/** The code values HLTAManager compares and the converters every server call goes through. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

    /**
     * Looks up the ReturnCode whose code equals the SDK code's value string, so a pair matches
     * only when both sides carry the same code text.
     */
    private static ReturnCode seenBy(CodeErrorHighLevel code) {
        return ReturnCode.fromCode(code.getValue());
    }

    @Test
    public void sdkCodesReachHltaManagerAsTheReturnCodesItTests() {
        assertEquals(ReturnCode.SUCCESS, seenBy(CodeErrorHighLevel.OK));
        // For ACTIVATIONNEEDED, ONEDEVICEALREADYENROLED and the technical error, only the primary
        // code string is compared, not the constant that fromCode would pick.
        assertEquals(ReturnCode.ACTIVATIONNEEDED.getPrimaryCode(), CodeErrorHighLevel.ERROR_ACTIVATION_REQUIRED.getValue());
        assertEquals(ReturnCode.ONEDEVICEALREADYENROLED.getPrimaryCode(), CodeErrorHighLevel.WARN_ALREADY_ENROL.getValue());
        assertEquals(ReturnCode.SERVER_ATOS_GENERAL_PIN_EXPIRED, seenBy(CodeErrorHighLevel.ERROR_PIN_EXPIRED));
        assertEquals(ReturnCode.SERVER_ATOS_GENERAL_SEA_BLOCKED, seenBy(CodeErrorHighLevel.ERROR_LOCKED_STATUS));
        assertEquals(ReturnCode.SERVER_ATOS_GENERAL_NETWORK_KO, seenBy(CodeErrorHighLevel.ERROR_NETWORK));
        assertEquals(ReturnCode.SERVER_ATOS_AUTHENTICATION_PIN_KO, seenBy(CodeErrorHighLevel.ERROR_INVALID_PIN));
        assertEquals(ReturnCode.ENROLLMENT_STEP2_SERVER_ATOS_ACTIVATION_CODE_EXPIRED, seenBy(CodeErrorHighLevel.ERROR_EXPIRED_OTP));
        // the checkSdk retry: technical code with the CHECK_SDK_REQUIRED label
        assertEquals(ReturnCode.SERVER_ATOS_GENERAL_TECHNICAL_ERROR.getPrimaryCode(), CodeErrorHighLevel.CHECK_SDK_REQUIRED.getValue());
        // The value alone equals the generic technical error, so only this tag tells the
        // CHECK_SDK_REQUIRED case apart.
        assertEquals("CHECK_SDK_REQUIRED", CodeErrorHighLevel.CHECK_SDK_REQUIRED.getTag());
        // checkFingerprint
        assertEquals(ReturnCode.FINGERPRINT_HARDWARE_INCOMPATIBLE, seenBy(CodeErrorHighLevel.AF_01_NOT_AVAILABLE));
        assertEquals(ReturnCode.FINGERPRINT_NOT_DEFINE, seenBy(CodeErrorHighLevel.AF_02_NO_FINGERPRINTS));
        assertEquals(ReturnCode.DEVICE_NOT_SECURE, seenBy(CodeErrorHighLevel.AF_02_NOT_SECURED));
        // Only the tag of OK_ALREADY_REGISTERED is pinned here, not its value.
        assertEquals("ALREADY_REGISTERED", CodeErrorHighLevel.OK_ALREADY_REGISTERED.getTag());
        // finalizeEnrolment polls while the status is pending
        assertEquals("05", CodeErrorHighLevel.DOWNLOAD_CONF_SDK_IN_PROGRESS.getValue());
    }

    @Test
    public void serverCodesAndNetworkFailuresMapToTheirConstants() {
        // CodeErrorGetter maps both ways: a high-level value to the server constant and a server
        // value to the high-level constant, each time to the constant of the same name.
        CodeErrorGetter getter = new CodeErrorGetter();
        assertEquals(CodeErrorServer.ERROR_PIN_EXPIRED, getter.getErrorCodeServer(CodeErrorHighLevel.ERROR_PIN_EXPIRED.getValue()));
        assertEquals(CodeErrorHighLevel.ERROR_TECHNICAL, getter.getErrorCodeHigh(CodeErrorServer.ERROR_TECHNICAL.getValue()));
        // A null exception still yields the generic ERROR_NETWORK label, while an
        // AccessControlException gets its own ACCESS_CONTROL label.
        assertEquals(CodeErrorNetwork.ERROR_NETWORK, getter.getLabelErrorNetwork(null));
        assertEquals(CodeErrorNetwork.ACCESS_CONTROL, getter.getLabelErrorNetwork(new AccessControlException("denied")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void convertersWriteJsonAndReadOneWholeDocument() throws Exception {
        GsonConverterFactory factory = new GsonConverterFactory(new Gson());

        CommonServerResponse body = new CommonServerResponse();
        body.setReturnCode("00");
        // The annotation and Retrofit arguments are null, and the converter still builds; the
        // unchecked cast lets an Object body be handed to convert.
        Converter<Object, RequestBody> out =
                (Converter<Object, RequestBody>) factory.requestBodyConverter(CommonServerResponse.class, null, null, null);
        RequestBody request = out.convert(body);
        Buffer sent = new Buffer();
        request.writeTo(sent);
        // Gson leaves null fields out by default, so the body holds exactly the one field that was
        // set.
        assertEquals("{\"returnCode\":\"00\"}", sent.readUtf8());
        // The charset parameter is part of the compared media type, so a plain application/json
        // type would fail.
        assertEquals(MediaType.get("application/json; charset=UTF-8"), request.contentType());

        Type type = NotifyActionResponse.class;
        Converter<ResponseBody, ?> in = factory.responseBodyConverter(type, null, null);
        // The reply nests its return code and label under "response", which getResponse returns as
        // its own object.
        NotifyActionResponse reply = (NotifyActionResponse) in.convert(ResponseBody.create(null,
                "{\"response\":{\"returnCode\":\"92\",\"returnLabel\":\"expired\"}}"));
        assertEquals("92", reply.getResponse().getReturnCode());
        assertEquals("expired", reply.getResponse().getReturnLabel());
        // Two JSON documents in one body are refused with an IOException instead of the first one
        // being read, so a reply must be exactly one document.
        assertThrows(IOException.class, () -> in.convert(ResponseBody.create(null, "{} {}")));
    }

    @Test
    public void trcResultWrapsTheScriptAndTheEngineResult() {
        // getResult does not give back the bare string: "done" comes out inside an items object,
        // beside an empty ClientMessageScript, as the expected JSON shows.
        TRCResponse response = new TRCResponse();
        response.setResult("done");
        response.setSuccess(true);
        assertEquals("{\"items\":{\"ClientMessageScript\":\"{}\",\"ClientMessageResponse\":\"done\"}}", response.getResult());
        assertEquals(true, response.isSuccess());
    }
}
