// Stand-in (compile only) for a library internal that DispatchTask names PluginBinding;
// no registry serves it under this name. Only the members those kinds use.
package selector;

public class PluginBinding {
    public Object activeRequest;
}
