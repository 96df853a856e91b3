// Stand-in (compile only) for a library internal that AppUtils names Resolved;
// no registry serves it under this name. Only the members those kinds use.
package resolution;

public class Resolved {
    public Object featureGroup;
}
