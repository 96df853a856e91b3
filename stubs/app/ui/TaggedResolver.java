// Stand-in (compile only) for a library internal that MultiTypeAdapter names TaggedResolver;
// no registry serves it under this name. Only the members those kinds use.
package app.ui;

public class TaggedResolver {
    public TaggedResolver(Object a0, Object a1) {}
    public TaggedResolver() {}
}
