// Stand-in (compile only) for a library internal that PlatformChannelHandler names FieldBinding;
// no registry serves it under this name. Only the members those kinds use.
package app.binding;

public class FieldBinding {
    public Object declaringType;
    public Object fieldType;
}
