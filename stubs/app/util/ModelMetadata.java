// Stand-in (compile only) for a library internal that BackgroundTask names ModelMetadata;
// no registry serves it under this name. Only the members those kinds use.
package app.util;

public class ModelMetadata {
    public Object name;
}
