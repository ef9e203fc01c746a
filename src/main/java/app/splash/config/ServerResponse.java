/*
 * Holds one server reply as raw bytes and as parsed JSON, in public mutable fields.
 */
package app.splash.config;

import org.json.JSONObject;

public class ServerResponse {
	public byte[] bytes;
	public JSONObject json;
}
