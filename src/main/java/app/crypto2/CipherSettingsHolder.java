package app.crypto2;

import app.json.JsonMapper;

public abstract class CipherSettingsHolder {

	public JsonMapper settings = new JsonMapper();

}
