package app.net.codec;

import com.alremex.bfi.wta.protocol.common.SdkDataRequest;
import com.alremex.bfi.wta.protocol.common.SdkRequest;

import app.net.ApiClient;
import app.net.LoggingInterceptor;

import java.util.HashMap;
import java.util.List;

public final class RequestCollector
{


	public ApiClient builder;
	/** хранилище собранных параметров запроса */
	public LoggingInterceptor store;
	
	public RequestCollector()
	{
	
		store = new LoggingInterceptor();
		// обращение к полю запускает статическую инициализацию TraceInterceptor
		final Object traceKey = TraceInterceptor.xorKey;
	}
	
	/**
     * сброс собранных параметров
     */
	public final void reset()
	{
		store.headers = null;
	}



	/**
	 * собирает пары ключ-значение из запросов данных
	 * @param data - список запросов
	 */
	public final void collectParams(final List<? extends SdkRequest> data)
	{
		final HashMap<String, String> m__ = new HashMap<>();
		if (data != null)
		{
			for (final SdkRequest d : data)
			{
				if (d instanceof SdkDataRequest)
				{

					final SdkDataRequest data2 = (SdkDataRequest) d;
					m__.put(data2.getKey(), data2.getValue());
				}
			}
			store.headers = m__;
		}

	}
	
	
}
