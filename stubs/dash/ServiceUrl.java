// Stand-in for media3 DASH's BaseUrl (androidx.media3, not on Maven Central) under the name the code
// imports: one base URL of a manifest with its service location, priority and weight.
package dash;

public final class ServiceUrl {
    public final String url;
    public final String serviceLocation;
    public final int priority;
    public final int weight;

    public ServiceUrl(String url, String serviceLocation, int priority, int weight) {
        this.url = url;
        this.serviceLocation = serviceLocation;
        this.priority = priority;
        this.weight = weight;
    }
}
