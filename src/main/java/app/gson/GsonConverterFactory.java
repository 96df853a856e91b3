/*
 * Converter factory holding one Gson; both converters it returns use the TypeAdapter that gson.e
 * gives for the requested Type. a returns a JsonRequestBodyConverter and b returns a ProxyAdapter,
 * while create() uses a default Gson.
 */
package app.gson;

import app.adapter.ProxyAdapter;

import bq.j;
import bq.k;
import bq.u0_2;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends j {

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        var gson = new Gson();
        return new GsonConverterFactory(gson);
    }

    @Override
    public k a(Type type) {
        var adapter = gson.e(new uf.a_2<>(type));
        return new JsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public k b(Type type, Annotation[] annotations, u0_2 annotationHandler) {
        var adapter = gson.e(new uf.a_2<>(type));
        return new ProxyAdapter(gson, adapter);
    }
}
