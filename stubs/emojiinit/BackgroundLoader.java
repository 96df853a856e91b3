// Stand-in (compile only) for a library internal that MultiTaskRunnable names BackgroundLoader;
// no registry serves it under this name. Only the members those kinds use.
package emojiinit;

public class BackgroundLoader {
    public Object context;
}
