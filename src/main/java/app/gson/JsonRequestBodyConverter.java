/*
 * Turns a value into an OkHttp RequestBody: the type adapter writes it as JSON through a UTF-8
 * writer into an in-memory buffer, and the buffered bytes become a body typed application/json
 * with charset UTF-8.
 */
package app.gson;

import bq.k;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import bytestring.h_2;
import bytestring.l_2;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import vf.c_2;

public final class JsonRequestBodyConverter implements k {

    /**
     * Media type and charset are resolved once, when the class loads, and shared by every
     * conversion.
     */
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter adapter;

    public JsonRequestBodyConverter(Gson gson, TypeAdapter adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override public Object p(Object value) {
        final ip.i_2 buffer = new ip.i_2();
        final OutputStreamWriter writer = new OutputStreamWriter(new h_2(buffer), UTF_8);
        final c_2 jsonWriter = gson.g(writer);

        adapter.c(jsonWriter, value);

        // Must come before the buffer is read, since OutputStreamWriter holds encoded bytes until
        // it is flushed or closed.
        jsonWriter.close();

        final l_2 byteString = buffer.g(buffer.b);

        return RequestBody.create(MEDIA_TYPE, byteString);
    }
}
