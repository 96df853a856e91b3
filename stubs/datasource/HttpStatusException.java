// Stand-in (compile only) for a library internal that AppUtils names HttpStatusException;
// no registry serves it under this name. Only the members those kinds use.
package datasource;

public class HttpStatusException {
}
