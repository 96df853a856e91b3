package app.api;

import okhttp3.OkHttpClient;

/** Hands the screens the account server's client; the same one as ApiClient. */
public final class AppContainer {
    /** The log upload's own client of the account server (longer timeouts), built on first upload. */
    public static ApiService apiService;
    public static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    private AppContainer() {
    }

    public static ApiService getApi() {
        return ApiClient.getService();
    }

    public static ApiService getInstance() {
        return ApiClient.getService();
    }

    public static ApiService getRepository() {
        return ApiClient.getService();
    }
}
