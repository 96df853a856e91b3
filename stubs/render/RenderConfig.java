// Stand-in (compile only) for a library internal that ResourceHolder names RenderConfig;
// no registry serves it under this name. Only the members those kinds use.
package render;

public class RenderConfig {
    public Object spansFactory;
}
