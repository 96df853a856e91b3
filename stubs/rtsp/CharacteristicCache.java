// Stand-in (compile only) for a library internal that DispatchTask names CharacteristicCache;
// no registry serves it under this name. Only the members those kinds use.
package rtsp;

public class CharacteristicCache {
    public CharacteristicCache(Object a0, Object a1, Object a2) {}
    public CharacteristicCache() {}
}
