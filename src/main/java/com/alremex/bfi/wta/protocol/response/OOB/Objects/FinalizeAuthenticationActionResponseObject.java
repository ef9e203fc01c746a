package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

public class FinalizeAuthenticationActionResponseObject extends CommonServerResponse {
}
