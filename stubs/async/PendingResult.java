// Stand-in (compile only) for a library internal that SharedAdapter names PendingResult;
// no registry serves it under this name. Only the members those kinds use.
package async;

public class PendingResult {
}
