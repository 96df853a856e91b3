// Stand-in (compile only) for a library internal that RunnableTask names PreviewView;
// no registry serves it under this name. Only the members those kinds use.
package app.picker;

public class PreviewView {
    public Object view;
}
