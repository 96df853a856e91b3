package app.api;

/** The account server's client (see ApiService). */
public final class ApiClient {
    private static ApiService service;

    private ApiClient() {
    }

    public static synchronized ApiService getService() {
        if (service == null) {
            service = Retrofits.create(ApiService.class);
        }
        return service;
    }
}
