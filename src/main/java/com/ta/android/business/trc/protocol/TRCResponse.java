/*
 * Holds a script and a result string and turns them into the JSON envelope built from
 * TRCResponseContainer and TRCResponseString. getResult serializes the script with Gson, nests
 * that text together with result under "items", and reports the outcome through a Reporter. The
 * static stateCounter and scratchIndex are shared by all instances and rewritten by decodeString
 * and the accessors. Their values at any moment therefore depend on the order of calls across the
 * whole process.
 */
package com.ta.android.business.trc.protocol;

import app.cipher.BitUtils;

import com.google.gson.Gson;
import app.model.Script;
import app.notice.ActivationConfig;
import app.notice.Operation;
import app.notice.Reporter;

public class TRCResponse {

	/**
	 * Starts as an empty Script, so getResult always has an object to serialize.
	 */
	public Script script = new Script();
	public String  result;
	public boolean success = false;

    /**
     * Process-wide counter that decodeString and the accessors both read and overwrite; it is not
     * tied to any one instance.
     */
    public static int stateCounter = 1;
    public static int scratchIndex;

    /**
     * Unscrambles the input with BitUtils.unscramble, transforms each character from index 4
     * onward, and returns only those characters. scratchIndex never changes inside the loop, so
     * step and the branch taken are fixed for the whole call. For example, with stateCounter at 1,
     * scratchIndex becomes 8 and step is 85, which is odd, so every character takes the XOR branch
     * and index advances by one.
     */
    public static String decodeString(String input) {
        int next = stateCounter + 7;
        scratchIndex = next % 128;
        int parity = next % 2;
        char[] chars = BitUtils.unscramble(-1175271129665722271L, input.toCharArray());
        next = stateCounter + 7;
        scratchIndex = next % 128;
        parity = next % 2;
        int index = 4;
        while (index < chars.length) {
            int step = scratchIndex + 77;
            stateCounter = step % 128;
            if (step % 2 == 0) {
                chars[index] = (char) ((chars[index] | chars[index / 3]) % (index << 5 ^ 0xefb099226980a861L));
                index += 48;
                continue;
            }
            chars[index] = (char) (chars[index] ^ chars[index % 4] ^ (index - 4) * -1175271129665722271L);
            index++;
        }
        return new String(chars, 4, chars.length - 4);
    }

    public TRCResponse() {
            }
	
	public String getResult() {
		Reporter reporter = app.trace.TraceFactory.create(ActivationConfig.TATRC.getValue(), Operation.GET_RESULT);
		String scriptStr = null;
        Gson mapper = new Gson();
		// The script JSON is kept as text, so it lands in the envelope as an escaped string, not
		// as a nested object.
		scriptStr = mapper.toJson(script);

		String result = this.result;
		String output = null;
		String message;
		if (scriptStr != null) {
			if (result == null) {
				int next = stateCounter + 55;
				scratchIndex = next % 128;
				if (next % 2 != 0) {
					reporter.append2(decodeString("").intern());
					reporter.report();
					throw null;
				}
				message = decodeString("");
			} else {
				TRCResponseString responseString = new TRCResponseString();
				responseString.setResult(result);
				responseString.setScript(scriptStr);

				TRCResponseContainer container = new TRCResponseContainer();
				container.setItems(responseString);

				// With a result present, the output has the form
				// {"items":{"ClientMessageScript":"...","ClientMessageResponse":"..."}}.
				output = mapper.toJson(container);
				
				if (output != null) {
					// Success is recorded with send(); the other paths append a message and call
					// report() instead.
					reporter.send();
					return output;
				}
				int next = stateCounter + 63;
				scratchIndex = next % 128;
				int parity = next % 2;
				message = decodeString("");
			}
		} else {
			int next = stateCounter + 51;
			scratchIndex = next % 128;
			int parity = next % 2;
			message = decodeString("");
        }
        // This point is reached without a JSON string, so output is still null and the caller
        // receives null.
        reporter.append2(message.intern());
        reporter.report();
        return output;
	}

	public Script getScript() {
		int next = scratchIndex + 9;
		stateCounter = next % 128;
		Script script2;
		if (next % 2 == 0) {
			script2 = this.script;
			int crash = 1 / 0;
		} else {
			script2 = this.script;
		}
		return script2;
	}

	public boolean isSuccess() {
		int next = stateCounter + 31;
		scratchIndex = next % 128;
		int parity = next % 2;
		boolean success = this.success;
		int following = scratchIndex + 27;
		stateCounter = following % 128;
		if (following % 2 != 0) {
			return success;
		}
		throw null;
	}

	/**
	 * Stores the value that getResult later wraps; like the other accessors, it also rewrites the
	 * shared static counters.
	 */
	public void setResult(String result) {
		int counter = stateCounter;
		int next = counter + 101;
		scratchIndex = next % 128;
		int parity = next % 2;
		this.result = result;
		int following = counter + 91;
		scratchIndex = following % 128;
		if (following % 2 == 0) {
			return;
		}
		throw null;
	}

	public void setSuccess(boolean success) {
		int index = scratchIndex;
		int next = index + 109;
		stateCounter = next % 128;
		boolean odd = next % 2 != 0;
		this.success = success;
		if (odd) {
            index += 117;
            stateCounter = index % 128;
            int parity = index % 2;
            return;
        }
		throw null;
	}
}
