// Stand-in (compile only) for a library internal that AppHostApi names Component;
// no registry serves it under this name. Only the members those kinds use.
package qb;

public class Component {
}
