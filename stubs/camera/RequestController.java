// Stand-in (compile only) for a library internal that SharedAdapter names RequestController;
// no registry serves it under this name. Only the members those kinds use.
package camera;

public class RequestController {
}
