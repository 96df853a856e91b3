// Stand-in for Play services' client library version constant.
package app.common;

public final class ServiceVersions {
    public static int current;
}
