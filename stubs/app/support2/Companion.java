// Stand-in (compile only) for a library internal that AppUtils names Companion;
// no registry serves it under this name. Only the members those kinds use.
package app.support2;

public class Companion {
}
