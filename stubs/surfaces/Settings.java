// Stand-in (compile only) for a library internal that ActivityTask names Settings;
// no registry serves it under this name. Only the members those kinds use.
package surfaces;

public class Settings {
}
