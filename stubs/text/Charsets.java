// Stand-in (compile only) for a library internal that AppUtils names Charsets;
// no registry serves it under this name. Only the members those kinds use.
package text;

public class Charsets {
}
