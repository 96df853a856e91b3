// Stand-in (compile only) for a library internal that ResourceHolder names SqfliteDatabase;
// no registry serves it under this name. Only the members those kinds use.
package markdown;

public class SqfliteDatabase {
    public static Object defaultBlockTypes;
    public static Object factoriesByType;
}
