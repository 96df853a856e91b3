// Stand-in (compile only) for a library internal that ResourceHolder names ThreadChecks;
// no registry serves it under this name. Only the members those kinds use.
package threading;

public class ThreadChecks {
    public static <T> T checkMainThread() { return null; }
}
