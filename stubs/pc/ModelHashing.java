// Stand-in (compile only) for a library internal that BackgroundTask names ModelHashing;
// no registry serves it under this name. Only the members those kinds use.
package pc;

public class ModelHashing {
    public static Object calculator;
}
