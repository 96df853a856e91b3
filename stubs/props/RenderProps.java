// Stand-in (compile only) for a library internal that ResourceHolder names RenderProps;
// no registry serves it under this name. Only the members those kinds use.
package props;

public class RenderProps {
}
