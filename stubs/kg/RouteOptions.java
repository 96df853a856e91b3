// Stand-in for flutter_boost's FlutterBoostRouteOptions (under the app's made-up name): a route to open.
package kg;

import java.util.Map;

public final class RouteOptions {
    public static final class Builder {
        public String pageName;
        public Map<String, Object> arguments;
        public String uniqueId;

        public RouteOptions build() {
            return new RouteOptions(this);
        }
    }

    public final String pageName;
    public final Map<String, Object> arguments;
    public final String uniqueId;

    private RouteOptions(Builder builder) {
        pageName = builder.pageName;
        arguments = builder.arguments;
        uniqueId = builder.uniqueId;
    }
}
