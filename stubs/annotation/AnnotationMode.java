// Stand-in (compile only) for a library internal that ResourceHolder names AnnotationMode;
// no registry serves it under this name. Only the members those kinds use.
package annotation;

public class AnnotationMode {
    public AnnotationMode(Object a0, Object a1) {}
    public AnnotationMode() {}
}
