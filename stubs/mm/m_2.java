// Stand-in (compile only) for a library internal that MultiHandler, MultiTypeAdapter, ProxyAdapter names m_2;
// no registry serves it under this name. Only the members those kinds use.
package mm;

public class m_2 {
    public static Object a;
}
