// Stand-in for Play services' GoogleApiManager (play-services-base internal): its client records by key.
package app.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ApiManager {
    public final Map<Object, Object> clients = new ConcurrentHashMap<>();
}
