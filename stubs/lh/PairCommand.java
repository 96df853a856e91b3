// Stand-in (compile only) for a library internal that AppHostApi names PairCommand;
// no registry serves it under this name. Only the members those kinds use.
package lh;

public class PairCommand {
}
