// Stand-in (compile only) for a library internal that MultiTaskRunnable names EmojiConfigFactory;
// no registry serves it under this name. Only the members those kinds use.
package app.bluetooth2;

public class EmojiConfigFactory {
    public static <T> T create(Object a0) { return null; }
}
