// Stand-in (compile only) for a library internal that AppUtils names LoaderException;
// no registry serves it under this name. Only the members those kinds use.
package retry;

public class LoaderException {
}
