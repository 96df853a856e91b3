// Stand-in (compile only) for a library internal that BackgroundTask names ModelInfoBuilder;
// no registry serves it under this name. Only the members those kinds use.
package al;

public class ModelInfoBuilder {
    public Object baseModelName;
    public Object kind;
    public Object modelHash;
    public Object source;
}
