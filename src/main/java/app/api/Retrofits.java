package app.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the AI module's server clients, all against AiServer.baseUrl(). */
final class Retrofits {
    private Retrofits() {
    }

    static <T> T create(Class<T> service) {
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS).addInterceptor(new RetryInterceptor(2, 500L, 4000L)).build();
        // Answers on the main thread, as Retrofit gives them on Android (its platform check fails off a device).
        android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        return new Retrofit.Builder().baseUrl(AiServer.baseUrl()).client(client).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(service);
    }
}
