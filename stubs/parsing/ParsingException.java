// Stand-in (compile only) for a library internal that AppUtils names ParsingException;
// no registry serves it under this name. Only the members those kinds use.
package parsing;

public class ParsingException {
}
