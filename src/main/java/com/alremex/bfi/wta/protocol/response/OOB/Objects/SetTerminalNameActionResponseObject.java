package com.alremex.bfi.wta.protocol.response.OOB.Objects;

import com.alremex.bfi.wta.protocol.response.CommonServerResponse;

public class SetTerminalNameActionResponseObject extends CommonServerResponse {
}
