// Stand-in (compile only) for a library internal that SharedAdapter names RequestController;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class RequestController {
    public static <T> T applyParameters(Object a0, Object a1) { return null; }
}
