/*
 * SdkRequest typed to FragmentActivity; the second constructor passes the string and activity to
 * the superclass unchanged.
 */
package com.alremex.bfi.wta.protocol.common;

import androidx.fragment.app.FragmentActivity;

public class SdkFragmentActivityRequest extends SdkRequest<FragmentActivity> {
    public SdkFragmentActivityRequest() {
    }

    public SdkFragmentActivityRequest(String str, FragmentActivity activity) {
        super(str, activity);
    }
}
