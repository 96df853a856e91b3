// Stand-in (compile only) for a library internal that SharedAdapter names InstanceFactory;
// no registry serves it under this name. Only the members those kinds use.
package pooling;

public class InstanceFactory {
    public <T> T create() { return null; }
}
