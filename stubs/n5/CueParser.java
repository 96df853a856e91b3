// Stand-in (compile only) for a library internal that AppHostApi names CueParser;
// no registry serves it under this name. Only the members those kinds use.
package n5;

public class CueParser {
}
