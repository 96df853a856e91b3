// Stand-in (compile only) for a library internal that RunnableTask names ServiceVersions;
// no registry serves it under this name. Only the members those kinds use.
package app.common;

public class ServiceVersions {
    public static int current;
}
