// Stand-in (compile only) for a library internal that SharedAdapter names StoreOperation;
// no registry serves it under this name. Only the members those kinds use.
package storeops;

public class StoreOperation {
    public StoreOperation(Object a0, Object a1, Object a2, Object a3) {}
    public StoreOperation() {}
}
