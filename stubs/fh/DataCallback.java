// Stand-in for the shrunk fh.DataCallback of an unserved device-command library: b receives one
// decoded result (an object, or the bytes read).
package fh;

public interface DataCallback {
    void b(Object result);
}
