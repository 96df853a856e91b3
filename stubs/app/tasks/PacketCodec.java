// Stand-in (compile only) for a library internal that BackgroundTask names PacketCodec;
// no registry serves it under this name. Only the members those kinds use.
package app.tasks;

public class PacketCodec {
    public static Object databaseTag;
    public static Object debugFlag;
    public static Object lock;
    public static <T> T closeDatabase(Object a0, Object a1) { return null; }
}
