/*
 * Abstract base class that gives each subclass a public Gson instance named settings.
 */
package app.crypto2;

import com.google.gson.Gson;

public abstract class CipherSettingsHolder {

	public Gson settings = new Gson();

}
