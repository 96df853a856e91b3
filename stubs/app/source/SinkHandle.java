// Stand-in (compile only) for a library internal that RecordKey names SinkHandle;
// no registry serves it under this name. Only the members those kinds use.
package app.source;

public class SinkHandle {
}
