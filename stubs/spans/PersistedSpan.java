// Stand-in (compile only) for a library internal that SharedAdapter names PersistedSpan;
// no registry serves it under this name. Only the members those kinds use.
package spans;

public class PersistedSpan {
}
