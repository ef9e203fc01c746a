/*
 * Declares the protocol's remote endpoints as a Retrofit service interface, where each method
 * pairs a POST path with a request body type and the type the reply is converted into. Retrofit
 * builds the implementation at runtime from these annotations, so no method here has code of its
 * own. Calling a method only creates a Call, and nothing goes over the network until the caller
 * runs execute() or enqueue() on it. Request bodies are serialized and replies parsed by whatever
 * converter the Retrofit instance was built with. Methods are grouped into regions, but the
 * interface imposes no order between the init, action and finalize calls, so any sequence is kept
 * by the callers.
 */
package com.alremex.bfi.wta.protocol.network;

import com.alremex.bfi.wta.protocol.request.OOB.containers.AuthenticationActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.ChangePinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.CheckVersionAction;
import com.alremex.bfi.wta.protocol.request.OOB.containers.FinalizeAuthenticationRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.FinalizeChangePinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetAuthentKeyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetChallengeKeyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetContextListActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetDynamicKeyboardActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfilListAction;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetSSENameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.GetTransactionListActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitAuthenticationActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitChangePinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitEnrollementActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.InitRegisterAFActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.NotifyActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RefusalActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RegisterAFActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.RegisterPinActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SendDataActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetProfileNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.SetTerminalNameActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.TestAuthenticationRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UninstallSecretsActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UnregisterAFActionRequest;
import com.alremex.bfi.wta.protocol.request.OOB.containers.UserDataActionRequest;
import com.alremex.bfi.wta.protocol.response.OOB.Objects.VerifyMultiProfilesSendDataResponseObject;
import com.alremex.bfi.wta.protocol.response.OOB.containers.AuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.ChangePinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.CheckVersionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.FinalizeAuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.FinalizeChangePinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetChallengeKeyActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetContextListActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetDynamicKeyboardActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfilListResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetSSENameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTerminalNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.GetTransactionListActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitAuthenticationActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitChangePinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitEnrollmentActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.InitRegisterAFActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.NotifyActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RefusalActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RegisterAFActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.RegisterPinActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SendDataActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetProfileNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.SetTerminalNameActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.TestAuthenticationResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UninstallSecretsActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UnregisterAFActionResponse;
import com.alremex.bfi.wta.protocol.response.OOB.containers.UserDataActionResponse;

import app.tree.Branch;
import app.tree.Leaf;
import app.tree.Marker;
import app.tree.Stub;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * No path starts with a slash, so Retrofit resolves each one relative to the base URL and keeps
 * that URL's own path: a base ending in api/ plus seatoken/init gives api/seatoken/init. A path
 * with a leading slash would replace the base path instead. Each returned Call can run only once,
 * so use clone() to retry it.
 */
public interface TaApi {

    //region SIGNATURE
    @POST("seatoken/init")
    Call<Object> initEnrolment(@Body Marker initEnrolment);

    /**
     * Like initEnrolment above it, this reply is typed only as Object. The caller gets whatever
     * untyped value the converter produces and must inspect or cast it. The body sent is a Leaf.
     */
    @POST("seatoken/reactivation")
    Call<Object> reactivation(@Body Leaf reactivation);

    /**
     * The reply is untyped, as in the other seatoken calls, so the caller has to interpret the
     * returned Object itself. The body is a Stub.
     */
    @POST("seatokenproperties")
    Call<Object> seaTokenProperties(@Body Stub seaTokenProperties);

    /**
     * The reply is again typed as Object. The request body type here is Branch.
     */
    @POST("seatoken/credentials")
    Call<Object> checkCredentials(@Body Branch seaTokenProperties);

    @POST("authenticationFactor/FINGERPRINT/revoke")
    Call<UnregisterAFActionResponse> revokeFPAction(@Body UnregisterAFActionRequest unregisterAFActionRequest);

    /**
     * initChangePinAction, changePinAction and finalizeChangePinAction are three independent
     * endpoints, each with its own request and response type. Nothing in this interface passes a
     * result from one call into the next.
     */
    @POST("initChangePinAction")
    Call<InitChangePinActionResponse> initChangePinAction(@Body InitChangePinActionRequest initChangePinActionRequest);

    @POST("changePinAction")
    Call<ChangePinActionResponse> changePinAction(@Body ChangePinActionRequest changePinActionRequest);

    @POST("finalizeChangePinAction")
    Call<FinalizeChangePinActionResponse> finalizeChangePinAction(@Body FinalizeChangePinActionRequest finalizeChangePinActionRequest);
    //endregion

    
    
    
    //region AUTHENTICATION

    @POST("checkVersionAction")
    Call<CheckVersionResponse> checkVersionAction(@Body CheckVersionAction checkVersionAction);

    /**
     * Unlike the methods around it, this returns the raw ResponseBody with no conversion. The
     * caller reads the bytes or string itself and should close the body when done. On a non-2xx
     * reply body() is null and the content is in errorBody().
     */
    @POST("getAuthentKeyAction")
    Call<ResponseBody> getAuthentKeyAction(@Body GetAuthentKeyActionRequest getAuthentKeyActionRequest);

    @POST("getChallengeKeyAction")
    Call<GetChallengeKeyActionResponse> getChallengeKeyAction(@Body GetChallengeKeyActionRequest getChallengeKeyActionRequest);

    @POST("getSSENameAction")
    Call<GetSSENameActionResponse> getSSENameAction(@Body GetSSENameActionRequest getSSENameActionRequest);

    @POST("uninstallSecretsAction")
    Call<UninstallSecretsActionResponse> uninstallSecretsAction(@Body UninstallSecretsActionRequest uninstallSecretsActionRequest);
    
    @POST("getProfilListAction")
    Call<GetProfilListResponse> getProfileListAction(@Body GetProfilListAction getProfilListRequest);
    
    @POST("getTerminalNameAction")
    Call<GetTerminalNameActionResponse> getTerminalNameAction(@Body GetTerminalNameActionRequest getTerminalNameActionRequest);
	
    /**
     * The get and set calls for the terminal name, and those for the profile name below, post
     * separate request types to separate paths. Nothing shared links a get to the later set.
     */
    @POST("setTerminalNameAction")
    Call<SetTerminalNameActionResponse> setTerminalNameAction(@Body SetTerminalNameActionRequest setTerminalNameActionRequest);

    @POST("getProfileNameAction")
    Call<GetProfileNameActionResponse> getProfileNameAction(@Body GetProfileNameActionRequest getProfileNameActionRequest);
    
    @POST("setProfileNameAction")
    Call<SetProfileNameActionResponse> setProfileNameAction(@Body SetProfileNameActionRequest setProfileNameActionRequest);
    //endregion

    
    //region REGISTERING

    @POST("initEnrolmentAction")
    Call<InitEnrollmentActionResponse> initEnrolmentAction(@Body InitEnrollementActionRequest initEnrollementActionRequest);

    /**
     * initRegisterAFAction and registerAFAction are two distinct calls with distinct request
     * types. Any value from the first reply has to be put into the second request by the caller.
     */
    @POST("initRegisterAFAction")
    Call<InitRegisterAFActionResponse> initRegisterAFAction(@Body InitRegisterAFActionRequest initRegisterAFActionRequest);

    @POST("registerAFAction")
    Call<RegisterAFActionResponse> registerAFAction(@Body RegisterAFActionRequest registerAFActionRequest);

    @POST("registerPinAction")
    Call<RegisterPinActionResponse> registerPinAction(@Body RegisterPinActionRequest registerPinActionRequest);
    //endregion

    
    //region AUTHENTICATING


    @POST("initAuthenticationAction")
    Call<InitAuthenticationActionResponse> initAuthenticationAction(@Body InitAuthenticationActionRequest initAuthenticationActionRequest);

    /**
     * The reply is converted into RefusalActionResponse, like the other typed methods that use the
     * configured converter.
     */
    @POST("refusalAction")
    Call<RefusalActionResponse> refusalAction(@Body RefusalActionRequest refusalActionRequest);

    @POST("finalizeAuthenticationAction")
    Call<FinalizeAuthenticationActionResponse> finalizeAuthenticationAction(@Body FinalizeAuthenticationRequest finalizeAuthenticationRequest);
    

    @POST("getContextListAction")
    Call<GetContextListActionResponse> getContextListAction(@Body GetContextListActionRequest getContextListActionRequest);

    /**
     * The method name drops the Action suffix that the path keeps, and only the annotation decides
     * the URL.
     */
    @POST("getDynamicKeyboardAction")
    Call<GetDynamicKeyboardActionResponse> getDynamicKeyboard(@Body GetDynamicKeyboardActionRequest getDynamicKeyboardActionRequest);

    /**
     * The type argument tells the converter which payload class to build inside
     * SendDataActionResponse. Retrofit reads that generic type from this signature, so a different
     * payload shape on the sendDataAction path would need another method with its own type
     * argument.
     */
    @POST("sendDataAction")
    Call<SendDataActionResponse<VerifyMultiProfilesSendDataResponseObject>> sendDataActionVerifyMultiProfiles(@Body SendDataActionRequest sendDataActionRequest);

    /**
     * Callers must use the method name exactly as spelled here. The URL is taken from the
     * annotation, not from the name.
     */
    @POST("testAuthenticationAction")
    Call<TestAuthenticationResponse> testAutenticationAction(@Body TestAuthenticationRequest testAuthenticationRequest);

    @POST("authenticationAction")
    Call<AuthenticationActionResponse> authenticationAction(@Body AuthenticationActionRequest testAuthenticationAction);


    /**
     * The transaction list, notify and user data calls each take their own request type and return
     * their own response type.
     */
    @POST("getTransactionListAction")
    Call<GetTransactionListActionResponse> getTransactionListAction(@Body GetTransactionListActionRequest getTransactionListActionRequest);

    @POST("notifyAction")
    Call<NotifyActionResponse> notifyAction(@Body NotifyActionRequest notifyActionRequest);

    @POST("userDataAction")
    Call<UserDataActionResponse> userDataAction(@Body UserDataActionRequest userDataActionRequest);
    //endregion
}
