// Stand-in (compile only) for a library internal that SharedAdapter names SqliteEventStore;
// no registry serves it under this name. Only the members those kinds use.
package persistence;

public class SqliteEventStore {
    public <T> T inTransaction(Object a0) { return null; }
}
