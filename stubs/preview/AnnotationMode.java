// Stand-in (compile only) for a library internal that TaggedCallback names AnnotationMode;
// no registry serves it under this name. Only the members those kinds use.
package preview;

public class AnnotationMode {
    public Object producer;
}
