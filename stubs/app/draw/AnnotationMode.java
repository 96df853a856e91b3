// Stand-in (compile only) for a library internal that RunnableTask names AnnotationMode;
// no registry serves it under this name. Only the members those kinds use.
package app.draw;

public class AnnotationMode {
}
