// Stand-in (compile only) for a library internal that ResourceHolder names ArrayFrozenList;
// no registry serves it under this name. Only the members those kinds use.
package collect;

public class ArrayFrozenList {
}
