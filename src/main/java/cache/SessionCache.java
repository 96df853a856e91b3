package cache;


public class SessionCache {
}
