// Stand-in (compile only) for a library internal that SharedAdapter names AsrResultListener;
// no registry serves it under this name. Only the members those kinds use.
package extractor;

public class AsrResultListener {
}
