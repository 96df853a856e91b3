// Stand-in (compile only) for a library internal that BackgroundTask names CharacteristicCache;
// no registry serves it under this name. Only the members those kinds use.
package d4;

public class CharacteristicCache {
    public Object result;
    public Object value;
}
