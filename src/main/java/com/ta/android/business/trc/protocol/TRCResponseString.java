/*
 * Carries the script JSON text and the result string, which Gson writes as ClientMessageScript and
 * ClientMessageResponse. Both start null, and Gson leaves null fields out by default.
 */
package com.ta.android.business.trc.protocol;

import com.google.gson.annotations.SerializedName;

public class TRCResponseString {

	@SerializedName(value = "ClientMessageScript") public String script = null;

	@SerializedName(value = "ClientMessageResponse") public String result = null;

	public TRCResponseString() {}

	public String getResult() {
		return result;
	}

	public String getScript() {
		return script;
	}
	
    public void setResult(String result) {
        this.result = result;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
