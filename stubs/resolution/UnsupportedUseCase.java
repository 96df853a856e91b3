// Stand-in (compile only) for a library internal that AppUtils names UnsupportedUseCase;
// no registry serves it under this name. Only the members those kinds use.
package resolution;

public class UnsupportedUseCase {
    public Object useCase;
    public UnsupportedUseCase(Object a0) {}
    public UnsupportedUseCase() {}
}
