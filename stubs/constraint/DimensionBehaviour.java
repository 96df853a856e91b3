// Stand-in (compile only) for a library internal that SharedAdapter names DimensionBehaviour;
// no registry serves it under this name. Only the members those kinds use.
package constraint;

public class DimensionBehaviour {
}
