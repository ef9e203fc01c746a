/*
 * Response envelope mapped by Gson, carrying app names, authentication factors, contexts, data
 * responses, profiles, transactions, a proof, terminal information, raw storage bytes, and a
 * return code with its label. The set overloads and constructors fill the code and label from a
 * ResultCode, an ErrorSource, an API exception or a crypto exception. The ErrorSource path maps
 * each status to a ResultCode and delegates to set(ResultCode), which turns null into RC_99_KO.
 * Setters and getters hand over references without copying.
 */
package com.alremex.bfi.wta.protocol.common;

import com.google.gson.annotations.SerializedName;
import sdk.internal.core.ResultCode;
import app.crypto3.ErrorSource;
import app.error.ApiException;
import app.net.codec.CryptoException2;

import java.util.List;

public class SdkCommonResponse {
    @SerializedName("sdkAppNameList")
    private List<SdkAppName> sdkAppNameList;
    @SerializedName("sdkAuthenticationFactorList")
    private List<String> sdkAuthenticationFactorList;
    @SerializedName("sdkContextList")
    private List<SdkContext> sdkContextList;
    @SerializedName("sdkDataResponseList")
    private List<SdkDataResponse> sdkDataResponseList;
    @SerializedName("sdkProfileList")
    private List<SdkProfile> sdkProfileList;
    @SerializedName("sdkProof")
    private SdkProof sdkProof;
    @SerializedName("sdkReturnCode")
    private String sdkReturnCode;
    @SerializedName("sdkReturnLabel")
    private String sdkReturnLabel;
    @SerializedName("sdkTransactionInfosList")
    private List<SdkTransaction> sdkTransactionInfosList;
    @SerializedName("seaTerminalInformation")
    private SdkTerminalInformation seaTerminalInformation;
    @SerializedName("storageData")
    private byte[] storageData;

    /**
     * A non-null exception supplies its code and detail as the return code and label. The counter
     * checks use static fields of app.net.codec.ApiException, a different class from the imported
     * app.error.ApiException, so they share state with that class. The code is stored before the
     * later checks, so a throw there leaves the new code beside the old label. A null exception
     * yields RC_99_KO.
     */
    public void set(ApiException apiException) {
        if (apiException != null) {
            // Opaque counter checks; the throwing branches are not taken while the counters keep their parity.
            int i = app.net.codec.ApiException.counter__ + 87;
            int i1 = i % 128;
            app.net.codec.ApiException.stateA = i1;
            if (i % 2 != 0) {
                this.sdkReturnCode = apiException.code;
                i1 += 41;
                int i2 = i1 % 128;
                app.net.codec.ApiException.counter__ = i2;
                if (i1 % 2 == 0) {
                    String label = apiException.detail;
                    i2 += 89;
                    app.net.codec.ApiException.stateA = i2 % 128;
                    if (i2 % 2 == 0) {
                        int trap = 12 / 0;
                    }
                    this.sdkReturnLabel = label;
                    return;
                }
                throw null;
            }
            throw null;
        }
        set(ResultCode.RC_99_KO);
    }

    public SdkCommonResponse() {
    }

    /**
     * Delegates to set(ErrorSource), so a null source ends as RC_99_KO.
     */
    public SdkCommonResponse(ErrorSource errorSource) {
        set(errorSource);
    }

    /**
     * Repeats set(ResultCode): null becomes RC_99_KO; otherwise the code and label come from the
     * given constant.
     */
    public SdkCommonResponse(ResultCode resultCode) {
        if (resultCode == null || !(resultCode != null)) {
            set(ResultCode.RC_99_KO);
            return;
        }
        this.sdkReturnCode = resultCode.getCode();
        this.sdkReturnLabel = resultCode.getLabel();
    }

    /**
     * Stores the raw code and label strings without any lookup or check.
     */
    public SdkCommonResponse(String str, String str2) {
        this.sdkReturnCode = str;
        this.sdkReturnLabel = str2;
    }

    public List<SdkAppName> getSdkAppNameList() {
        return this.sdkAppNameList;
    }

    public List<String> getSdkAuthenticationFactorList() {
        return this.sdkAuthenticationFactorList;
    }

    public List<SdkContext> getSdkContextList() {
        return this.sdkContextList;
    }

    public List<SdkDataResponse> getSdkDataResponseList() {
        return this.sdkDataResponseList;
    }

    public List<SdkProfile> getSdkProfileList() {
        return this.sdkProfileList;
    }

    public SdkProof getSdkProof() {
        return this.sdkProof;
    }

    public String getSdkReturnCode() {
        return this.sdkReturnCode;
    }

    public String getSdkReturnLabel() {
        return this.sdkReturnLabel;
    }

    public List<SdkTransaction> getSdkTransactionInfosList() {
        return this.sdkTransactionInfosList;
    }

    public SdkTerminalInformation getSeaTerminalInformation() {
        return this.seaTerminalInformation;
    }

    /**
     * Returns the array itself, so a caller that writes into it changes the bytes held by this
     * response.
     */
    public byte[] getStorageData() {
        return this.storageData;
    }

    /**
     * Maps each listed status to one ResultCode, then copies code and label through
     * set(ResultCode). For example, ST_TIMEOUT becomes RC_AF_05_TIMEOUT. Only ST_OK maps to
     * RC_00_OK; null maps to RC_99_KO.
     */
    public void set(ErrorSource errorSource) {
        ResultCode resultCode;
        if (errorSource == null || errorSource == null) {
            resultCode = ResultCode.RC_99_KO;
        } else {
            switch (errorSource) {
                case ST_OK:
                    resultCode = ResultCode.RC_00_OK;
                    break;
                case ST_NO_DEVICE_BOUND:
                    resultCode = ResultCode.RC_AF_05_NO_DEVICE_BOUND;
                    break;
                case ST_DEVICE_BUSY:
                    resultCode = ResultCode.RC_AF_05_BUSY;
                    break;
                case ST_TIMEOUT:
                    resultCode = ResultCode.RC_AF_05_TIMEOUT;
                    break;
                case ST_CANCELED:
                    resultCode = ResultCode.RC_AF_05_CANCELED;
                    break;
                case ST_ANDROID_ERROR:
                    resultCode = ResultCode.RC_AF_05_ANDROID_ERROR;
                    break;
                case ST_UNUSABLE:
                    resultCode = ResultCode.RC_AF_05_UNUSABLE;
                    break;
                case ST_UNSUPPORTED:
                    resultCode = ResultCode.RC_AF_05_UNSUPPORTED;
                    break;
                case ST_BAD_REQUEST:
                    resultCode = ResultCode.RC_AF_05_BAD_REQUEST;
                    break;
                case ST_OTHER:
                    resultCode = ResultCode.RC_AF_05_OTHER;
                    break;
                case ST_BAD_CHALLENGE:
                    resultCode = ResultCode.RC_AF_05_CHALLENGE;
                    break;
                case ST_BAD_KEY_ID:
                    resultCode = ResultCode.RC_AF_05_KEY_ID;
                    break;
                case ST_BAD_API:
                    resultCode = ResultCode.RC_AF_05_API;
                    break;
                case ST_CHIP:
                    resultCode = ResultCode.RC_AF_05_CHIP;
                    break;
                case ST_BAD_NAME:
                    resultCode = ResultCode.RC_AF_05_NAME;
                    break;
                case ST_UNKNOWN:
                    resultCode = ResultCode.RC_AF_05_UNKNOWN;
                    break;
                // Any ErrorSource constant not listed above falls back to RC_99_KO.
                default:
                    resultCode = ResultCode.RC_99_KO;
                    break;
            }
        }
        set(resultCode);
    }

    public void setSdkAppNameList(List<SdkAppName> list) {
        this.sdkAppNameList = list;
    }

    public void setSdkAuthenticationFactorList(List<String> list) {
        this.sdkAuthenticationFactorList = list;
    }

    public void setSdkContextList(List<SdkContext> arrayList) {
        this.sdkContextList = arrayList;
    }

    public void setSdkDataResponseList(List<SdkDataResponse> arrayList) {
        this.sdkDataResponseList = arrayList;
    }

    public void setSdkProfileList(List<SdkProfile> arrayList) {
        this.sdkProfileList = arrayList;
    }

    public void setSdkProof(SdkProof sdkProof2) {
        this.sdkProof = sdkProof2;
    }

    public void setSdkReturnCode(String str) {
        this.sdkReturnCode = str;
    }

    public void setSdkReturnLabel(String str) {
        this.sdkReturnLabel = str;
    }

    public void setSdkTransactionInfosList(List<SdkTransaction> arrayList) {
        this.sdkTransactionInfosList = arrayList;
    }

    public void setSeaTerminalInformation(SdkTerminalInformation sdkTerminalInformation) {
        this.seaTerminalInformation = sdkTerminalInformation;
    }

    public void setStorageData(byte[] bArr) {
        this.storageData = bArr;
    }

    /**
     * The null branch recurses once with RC_99_KO instead of leaving the code and label unset.
     */
    public void set(ResultCode resultCode) {
        if (resultCode == null || !(resultCode != null)) {
            set(ResultCode.RC_99_KO);
            return;
        }
        this.sdkReturnCode = resultCode.getCode();
        this.sdkReturnLabel = resultCode.getLabel();
    }

    /**
     * Both branches set the RC_91_NETWORK code. A null argument also takes that constant's label
     * through set(ResultCode), while a non-null one clears the label to null.
     */
    public void set(CryptoException2 cryptoException2) {
        if (cryptoException2 == null || !(cryptoException2 != null)) {
            set(ResultCode.RC_91_NETWORK);
            return;
        }
        this.sdkReturnCode = ResultCode.RC_91_NETWORK.getCode();
        this.sdkReturnLabel = null;
    }
}
