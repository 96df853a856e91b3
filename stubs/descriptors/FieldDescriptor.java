// Stand-in (compile only) for a library internal that PlatformChannelHandler names FieldDescriptor;
// no registry serves it under this name. Only the members those kinds use.
package descriptors;

public class FieldDescriptor {
    public FieldDescriptor(Object a0, Object a1) {}
    public FieldDescriptor() {}
}
