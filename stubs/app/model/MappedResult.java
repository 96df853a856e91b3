// Stand-in (compile only) for a library internal that ActionDispatcher names MappedResult;
// no registry serves it under this name. Only the members those kinds use.
package app.model;

public class MappedResult {
}
