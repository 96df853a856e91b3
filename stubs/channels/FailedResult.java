// Stand-in (compile only) for a library internal that ResourceHolder names FailedResult;
// no registry serves it under this name. Only the members those kinds use.
package channels;

public class FailedResult {
}
