// Stand-in (compile only) for a library internal that ResourceHolder names ParserBuilder;
// no registry serves it under this name. Only the members those kinds use.
package parsing;

public class ParserBuilder {
    public Object blockFactories;
    public Object delimiterProcessors;
    public Object enabledBlockTypes;
    public Object postProcessors;
}
