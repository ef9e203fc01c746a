package converter.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import d.e.c.r;

import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

public final class GsonResponseBodyConverter<T> implements Converter {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public Object convert(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        Gson gson = this.gson;
        // Reuse the body's reader, creating a BOM-aware one on first use
        Reader reader = responseBody.b;
        if (reader == null) {
            BufferedSource source = responseBody.source();
            MediaType contentType = responseBody.contentType();
            Charset charset;
            // A missing content type, or one with no charset parameter, falls back to Charsets.a.
            if (contentType == null || (charset = contentType.charset(Charsets.a)) == null) {
                charset = Charsets.a;
            }
            reader = new ResponseBody.BomAwareReader(source, charset);
            responseBody.b = reader;
        }
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.c = gson.j;
        try {
            T result = this.adapter.read(jsonReader);
            // Anything after the first JSON value is rejected, so a body such as {} {} fails
            // instead of returning the first object.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new r("JSON document was not fully consumed.");
        } finally {
            responseBody.close();
        }
    }
}
