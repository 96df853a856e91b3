// Stand-in (compile only) for a library internal that ResourceHolder names EdgeConsumer;
// no registry serves it under this name. Only the members those kinds use.
package edges;

public class EdgeConsumer {
    public EdgeConsumer(Object a0, Object a1) {}
    public EdgeConsumer() {}
}
