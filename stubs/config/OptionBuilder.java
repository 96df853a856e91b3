// Stand-in (compile only) for a library internal that ResourceHolder names OptionBuilder;
// no registry serves it under this name. Only the members those kinds use.
package config;

public class OptionBuilder {
    public OptionBuilder(Object a0) {}
    public OptionBuilder() {}
    public <T> T finish() { return null; }
}
