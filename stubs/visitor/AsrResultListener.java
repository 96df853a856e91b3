// Stand-in (compile only) for a library internal that ResourceHolder names AsrResultListener;
// no registry serves it under this name. Only the members those kinds use.
package visitor;

public class AsrResultListener {
}
