/*
 * Turns an outgoing value into a JSON request body. The adapter writes the value through a
 * Gson-configured JsonWriter into an in-memory UTF-8 buffer, and the finished bytes become a body
 * tagged as JSON.
 */
package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements Converter {
    public static final MediaType JSON_MEDIA_TYPE;
    public static final Charset UTF_8;
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object obj) throws IOException {
        // Serialize into an in-memory buffer, then wrap its bytes as the request body
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, (T) obj);
        // Closing flushes the OutputStreamWriter into the buffer; reading the bytes before this
        // could give an empty or truncated body.
        jsonWriter.close();
        MediaType mediaType = JSON_MEDIA_TYPE;
        ByteString content = buffer.readByteString();
        return RequestBody.create(mediaType, content);
    }

    static {
        // The charset named here matches the UTF_8 used by the writer, so the declared encoding
        // and the actual bytes agree.
        MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
        JSON_MEDIA_TYPE = mediaType;
        UTF_8 = Charset.forName("UTF-8");
    }
}
