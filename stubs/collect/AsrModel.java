// Stand-in (compile only) for a library internal that ResourceHolder names AsrModel;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class AsrModel {
}
