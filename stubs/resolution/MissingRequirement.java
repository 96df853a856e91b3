// Stand-in (compile only) for a library internal that AppUtils names MissingRequirement;
// no registry serves it under this name. Only the members those kinds use.
package resolution;

public class MissingRequirement {
    public Object dependent;
    public Object required;
}
