// Stand-in (compile only) for a library internal that ActionDispatcher names MappingFunction;
// no registry serves it under this name. Only the members those kinds use.
package app.camera;

public class MappingFunction {
    public <T> T invoke(Object a0) { return null; }
}
