// Stand-in for media3's HttpDataSource.InvalidResponseCodeException (not served by Maven Central).
package datasource;

public class HttpStatusException extends DataSourceException {
    public final int responseCode;

    public HttpStatusException(int responseCode) {
        super("Response code: " + responseCode, 2004);
        this.responseCode = responseCode;
    }
}
