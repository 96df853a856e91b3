// Stand-in (compile only) for a library internal that ResourceHolder names Reply;
// no registry serves it under this name. Only the members those kinds use.
package replies;

public class Reply {
}
