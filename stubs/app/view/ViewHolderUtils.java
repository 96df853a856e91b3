// Stand-in (compile only) for a library internal that RunnableTask names ViewHolderUtils;
// no registry serves it under this name. Only the members those kinds use.
package app.view;

public class ViewHolderUtils {
    public static Object viewMap;
}
