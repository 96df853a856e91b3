// Stand-in (compile only) for a library internal that AppHostApi names StreamUseCase;
// no registry serves it under this name. Only the members those kinds use.
package p0;

public class StreamUseCase {
}
