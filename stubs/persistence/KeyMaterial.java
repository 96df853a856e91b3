// Stand-in (compile only) for a library internal that SharedAdapter names KeyMaterial;
// no registry serves it under this name. Only the members those kinds use.
package persistence;

public class KeyMaterial {
    public Object bytes;
}
