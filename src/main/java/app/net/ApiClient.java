/*
 * A final, concrete client that passes its base URL, pins and request collector unchanged to the
 * shared setup.
 */
package app.net;

import app.error.HighLevelException;
import app.net.codec.RequestCollector;

public final class ApiClient extends AbstractApiClient {
	
	public ApiClient(String baseUrl, String certificatePins, RequestCollector clientConfig) throws HighLevelException {
		super(baseUrl, certificatePins, clientConfig);
	}

}
