// Stand-in (compile only) for a library internal that ResourceHolder names InlineParser;
// no registry serves it under this name. Only the members those kinds use.
package markdown;

public class InlineParser {
    public InlineParser(Object a0) {}
    public InlineParser() {}
}
