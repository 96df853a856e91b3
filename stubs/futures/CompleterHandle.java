// Stand-in (compile only) for a library internal that TaggedCallback names CompleterHandle;
// no registry serves it under this name. Only the members those kinds use.
package futures;

public class CompleterHandle {
}
