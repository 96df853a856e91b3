// Stand-in (compile only) for a library internal that ResourceHolder names CallbackLists;
// no registry serves it under this name. Only the members those kinds use.
package util;

public class CallbackLists {
}
