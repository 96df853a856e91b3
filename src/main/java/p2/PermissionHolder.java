package p2;

import java.util.ArrayList;

/** The runtime permissions the splash screen asks for in its current pass. */
public final class PermissionHolder {
    public static PermissionHolder instance;
    public ArrayList<String> permissions;
}
